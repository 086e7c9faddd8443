/*
 * Stores the view model's qualified name as the lazy map key string for the binds entry.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance;

public final class ScheduleAtGlanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScheduleAtGlanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance.ScheduleAtGlanceViewModel";
}
