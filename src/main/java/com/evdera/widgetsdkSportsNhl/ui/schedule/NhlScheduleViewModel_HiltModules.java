/*
 * Registers NhlScheduleViewModel in Hilt's view-model maps under its class key. BindsModule binds
 * the instance into the ViewModel map. KeyModule puts a true entry under the same key into the key
 * set, which marks the class as a Hilt view model.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlScheduleViewModel_HiltModules {
  /**
   * Private constructor, because only the nested modules are used and this class is never
   * instantiated.
   */
  private NhlScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NhlScheduleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NhlScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlScheduleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
