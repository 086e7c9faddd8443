/*
 * Registers InitLoadingViewModel in Hilt's ViewModel maps keyed by its class. BindsModule maps the
 * class to the ViewModel, and KeyModule maps the same class to a constant true flag.
 */
package com.evdera.sports.ui.init;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("deprecation")
public final class InitLoadingViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups its nested modules.
   */
  private InitLoadingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InitLoadingViewModel.class)
    public abstract ViewModel binds(InitLoadingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InitLoadingViewModel.class)
    public static boolean provide() {
      // The value never varies; having an entry under this key is what matters.
      return true;
    }
  }
}
