/*
 * Exposes KeyModule's boolean map entry as a Factory. create() hands out one shared instance.
 * get() boxes the value of provide(), which forwards to KeyModule.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster;

import dagger.internal.Factory;

public final class NhlRosterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlRosterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlRosterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create() first reads INSTANCE, and JVM
   * class initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final NhlRosterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlRosterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
