/*
 * Dagger factory exposing KeyModule's constant true as a Boolean, through a single lazily created
 * shared instance.
 */
package com.evdera.sportsCore.ui.gameUtilities;

import dagger.internal.Factory;

public final class CoreSportMatchUtilitiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provide, which always returns true.
    return provide();
  }

  public static CoreSportMatchUtilitiesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoreSportMatchUtilitiesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initializes INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final CoreSportMatchUtilitiesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoreSportMatchUtilitiesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
