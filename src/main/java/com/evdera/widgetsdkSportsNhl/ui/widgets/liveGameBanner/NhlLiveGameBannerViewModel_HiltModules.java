/*
 * Registers NhlLiveGameBannerViewModel in Dagger multibinding maps under a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * true flag.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NhlLiveGameBannerViewModel_HiltModules {
  private NhlLiveGameBannerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NhlLiveGameBannerViewModel.class)
    public abstract ViewModel binds(NhlLiveGameBannerViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NhlLiveGameBannerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
