/*
 * Registers MainViewModel in Hilt's ViewModel maps keyed by its class. BindsModule maps the class
 * to the ViewModel, and KeyModule maps the same class to a constant true flag.
 */
package com.evdera.sports.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("deprecation")
public final class MainViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules.
   */
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      // Constant flag; only the presence of this key carries meaning.
      return true;
    }
  }
}
