/*
 * Supplies KeyModule's map value as a Dagger factory. get and the static provide both delegate to
 * KeyModule.provide, so the result is always true.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TeamLeadersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeamLeadersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeamLeadersViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder only on first access to INSTANCE, so create returns one shared
  // factory, built lazily and only once.
  private static final class InstanceHolder {
    static final TeamLeadersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamLeadersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
