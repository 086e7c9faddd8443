/*
 * Supplies the true value from KeyModule.provide as a Factory<Boolean>. The factory holds no
 * state, so create returns one shared instance kept in a nested holder class that the JVM
 * initializes on first access.
 */
package com.evdera.sportsCore.ui.team;

import dagger.internal.Factory;

public final class CoreTeamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoreTeamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoreTeamViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CoreTeamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoreTeamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
