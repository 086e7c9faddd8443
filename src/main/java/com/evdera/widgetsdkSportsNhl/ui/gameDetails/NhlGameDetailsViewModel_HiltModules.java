/*
 * Registers NhlGameDetailsViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. KeyModule puts a true flag under that key, and BindsModule maps the same key to the view
 * model itself, typed as ViewModel.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlGameDetailsViewModel_HiltModules {
  private NhlGameDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlGameDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NhlGameDetailsViewModel.class)
    public abstract ViewModel binds(NhlGameDetailsViewModel vm);
  }
}
