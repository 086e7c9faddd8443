package com.evdera.sportsCore.ui.teamDS;

public final class CoreDsTeamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CoreDsTeamViewModel's fully qualified name, or the lazy key no longer matches the
   * class.
   */
  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.teamDS.CoreDsTeamViewModel";

  // Keeps the keyed class referenced so it survives shrinking.
  static CoreDsTeamViewModel keepFieldType;
}
