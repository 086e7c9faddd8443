package com.evdera.sportsCore.ui.team;

public final class CoreTeamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CoreTeamViewModel's fully qualified name, or the lazy key no longer matches the
   * class.
   */
  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.team.CoreTeamViewModel";

  // Keeps the keyed class referenced so it survives shrinking.
  static CoreTeamViewModel keepFieldType;
}
