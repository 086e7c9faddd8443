/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance
 * that the holder class builds when first used, and get boxes the result of provide, which is
 * always true.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails;

import dagger.internal.Factory;

public final class NhlGameDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlGameDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlGameDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NhlGameDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlGameDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
