/*
 * Exposes the KeyModule boolean as a Factory. create returns one shared instance, and get and
 * provide both defer to KeyModule.provide, so each call yields true.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

import dagger.internal.Factory;

public final class NhlStandingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlStandingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlStandingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the instance the first time create touches it, and class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final NhlStandingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlStandingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
