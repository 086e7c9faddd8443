/*
 * Stores the view model's qualified name as the lazy map key string for the key-module entry.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance;

public final class ScheduleAtGlanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ScheduleAtGlanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance.ScheduleAtGlanceViewModel";
}
