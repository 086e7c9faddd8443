/*
 * Registers NhlStandingsViewModel in Hilt's view-model map under a lazy class key. BindsModule
 * maps that key to the view model typed as ViewModel, and KeyModule puts true under the same key
 * to mark the class as present.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlStandingsViewModel_HiltModules {
  private NhlStandingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A Binds method creates nothing itself; Dagger resolves the value through the view model's
     * own binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NhlStandingsViewModel.class)
    public abstract ViewModel binds(NhlStandingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlStandingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
