/*
 * Exposes KeyModule's boolean map entry as a Factory. create() hands out one shared instance.
 * get() boxes the value of provide(), which forwards to KeyModule.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule;

import dagger.internal.Factory;

public final class NhlScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlScheduleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create() first reads INSTANCE, and JVM
   * class initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final NhlScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
