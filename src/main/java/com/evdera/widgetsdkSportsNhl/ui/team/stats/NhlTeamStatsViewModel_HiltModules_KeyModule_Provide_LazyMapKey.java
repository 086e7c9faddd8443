/*
 * Holds the class name used as the lazy map key for the KeyModule entry, plus keepFieldType as a
 * typed reference to the class.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats;

public final class NhlTeamStatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NhlTeamStatsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.team.stats.NhlTeamStatsViewModel";
}
