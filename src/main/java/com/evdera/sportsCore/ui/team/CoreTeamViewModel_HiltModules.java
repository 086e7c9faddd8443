/*
 * Declares two Dagger modules, both keyed by the CoreTeamViewModel class. BindsModule adds the
 * view model to a map of ViewModel bindings. KeyModule adds true to a map of booleans under the
 * same key.
 */
package com.evdera.sportsCore.ui.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoreTeamViewModel_HiltModules {
  private CoreTeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoreTeamViewModel.class)
    public abstract ViewModel binds(CoreTeamViewModel coreTeamViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoreTeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
