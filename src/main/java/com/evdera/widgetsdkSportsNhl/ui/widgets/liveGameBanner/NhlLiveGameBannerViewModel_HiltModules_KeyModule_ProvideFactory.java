/*
 * Exposes the KeyModule flag through Dagger's Factory interface; get boxes the result of provide,
 * which is always true.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner;

import dagger.internal.Factory;

public final class NhlLiveGameBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlLiveGameBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlLiveGameBannerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The stateless singleton is built on the first create call, and JVM class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    static final NhlLiveGameBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlLiveGameBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
