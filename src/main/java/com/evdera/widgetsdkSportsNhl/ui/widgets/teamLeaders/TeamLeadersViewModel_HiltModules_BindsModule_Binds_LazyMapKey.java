/*
 * Holds the string key for BindsModule's map entry, spelled as TeamLeadersViewModel's fully
 * qualified name.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class TeamLeadersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders.TeamLeadersViewModel";

  static TeamLeadersViewModel keepFieldType;
}
