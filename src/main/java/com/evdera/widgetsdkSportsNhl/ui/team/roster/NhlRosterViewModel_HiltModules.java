/*
 * Adds NhlRosterViewModel to a ViewModel map keyed by its class through BindsModule. KeyModule
 * adds a true boolean entry under the same class key. The outer class is never instantiated.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlRosterViewModel_HiltModules {
  private NhlRosterViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NhlRosterViewModel.class)
    public abstract ViewModel binds(NhlRosterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlRosterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
