/*
 * Pairs the view model's fully qualified class name, used as a string map key, with a typed field
 * that keeps that class referenced.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster;

public final class NhlRosterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
     static NhlRosterViewModel keepFieldType;

     public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterViewModel";

}
