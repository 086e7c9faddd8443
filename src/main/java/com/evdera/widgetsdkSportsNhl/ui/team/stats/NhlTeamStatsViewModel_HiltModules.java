/*
 * Registers NhlTeamStatsViewModel in Hilt's view-model map under a lazy class key. BindsModule
 * maps that key to the view model typed as ViewModel, and KeyModule stores true under the same key
 * to mark the class as present.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlTeamStatsViewModel_HiltModules {
  private NhlTeamStatsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A Binds method creates nothing; Dagger resolves the value through the view model's own
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NhlTeamStatsViewModel.class)
    public abstract ViewModel binds(NhlTeamStatsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlTeamStatsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
