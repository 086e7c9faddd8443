/*
 * Holds the class name used as the lazy map key for the BindsModule entry, with keepFieldType as a
 * typed reference to the same class.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

public final class NhlStandingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NhlStandingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsViewModel";
}
