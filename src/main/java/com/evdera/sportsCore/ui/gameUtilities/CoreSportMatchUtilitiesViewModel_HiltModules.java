/*
 * Hilt modules registering CoreSportMatchUtilitiesViewModel: BindsModule puts the view model into
 * a ViewModel map keyed lazily by its class, and KeyModule puts true into a Boolean map under the
 * same key.
 */
package com.evdera.sportsCore.ui.gameUtilities;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoreSportMatchUtilitiesViewModel_HiltModules {
  /**
   * Private constructor blocks instantiation; only the nested modules carry bindings.
   */
  private CoreSportMatchUtilitiesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoreSportMatchUtilitiesViewModel.class)
    public abstract ViewModel binds(CoreSportMatchUtilitiesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoreSportMatchUtilitiesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
