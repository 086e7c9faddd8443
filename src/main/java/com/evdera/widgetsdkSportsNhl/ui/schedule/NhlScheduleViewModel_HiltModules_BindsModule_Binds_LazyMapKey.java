/*
 * Pairs the view model's fully qualified class name, used as a string map key, with a typed field
 * that keeps that class referenced.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule;

public final class NhlScheduleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
     static NhlScheduleViewModel keepFieldType;

     public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleViewModel";

}
