/*
 * Same as BindsModule's key holder, but for KeyModule's entry; the string is
 * TeamLeadersViewModel's fully qualified name.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class TeamLeadersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders.TeamLeadersViewModel";

  static TeamLeadersViewModel keepFieldType;
}
