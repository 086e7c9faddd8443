/*
 * Holds the class name used as the lazy map key for the KeyModule entry, with keepFieldType as a
 * typed reference to the same class.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

public final class NhlStandingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NhlStandingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsViewModel";
}
