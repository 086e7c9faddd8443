/*
 * Stores the view model's qualified name as the lazy map key string for the binds entry.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings;

public final class NhlDivisionStandingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NhlDivisionStandingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.standings.NhlDivisionStandingsViewModel";
}
