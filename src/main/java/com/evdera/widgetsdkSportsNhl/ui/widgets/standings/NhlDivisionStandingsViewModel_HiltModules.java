/*
 * Registers NhlDivisionStandingsViewModel in Dagger multibinding maps under a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * true flag.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlDivisionStandingsViewModel_HiltModules {
  private NhlDivisionStandingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NhlDivisionStandingsViewModel.class)
    public abstract ViewModel binds(NhlDivisionStandingsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlDivisionStandingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
