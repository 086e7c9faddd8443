/*
 * Exposes the KeyModule flag through Dagger's Factory interface; get boxes what provide returns,
 * which is always true.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings;

import dagger.internal.Factory;

public final class NhlDivisionStandingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NhlDivisionStandingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NhlDivisionStandingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single stateless instance is created lazily on the first create call, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final NhlDivisionStandingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NhlDivisionStandingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
