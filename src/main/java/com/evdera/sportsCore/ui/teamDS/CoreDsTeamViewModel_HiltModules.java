/*
 * Declares two Dagger modules keyed by the CoreDsTeamViewModel class. BindsModule maps that key to
 * the view model as a ViewModel binding. KeyModule maps the same key to true in a separate boolean
 * map.
 */
package com.evdera.sportsCore.ui.teamDS;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoreDsTeamViewModel_HiltModules {
  private CoreDsTeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoreDsTeamViewModel.class)
    public abstract ViewModel binds(CoreDsTeamViewModel coreDsTeamViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoreDsTeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
