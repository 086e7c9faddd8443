package com.evdera.sportsCore.ui.team;

public final class CoreTeamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CoreTeamViewModel's fully qualified name, the same string as the binds key.
   */
  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.team.CoreTeamViewModel";

  // Keeps the keyed class referenced so it survives shrinking.
  static CoreTeamViewModel keepFieldType;
}
