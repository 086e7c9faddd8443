/*
 * Registers HomeViewModel in Hilt's ViewModel maps under its class as key. BindsModule supplies
 * the ViewModel itself, and KeyModule adds a true flag under the same key.
 */
package com.evdera.sports.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("deprecation")
public final class HomeViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules.
   */
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the HomeViewModel upcast to ViewModel, so no method body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
