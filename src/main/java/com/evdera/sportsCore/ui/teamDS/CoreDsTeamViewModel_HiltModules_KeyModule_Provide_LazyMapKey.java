package com.evdera.sportsCore.ui.teamDS;

public final class CoreDsTeamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CoreDsTeamViewModel's fully qualified name, the same string as the binds key.
   */
  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.teamDS.CoreDsTeamViewModel";

  // Keeps the keyed class referenced so it survives shrinking.
  static CoreDsTeamViewModel keepFieldType;
}
