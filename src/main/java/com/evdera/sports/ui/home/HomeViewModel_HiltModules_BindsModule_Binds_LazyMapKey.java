/*
 * Holds HomeViewModel's class name as the string key for BindsModule's lazy class-keyed map entry.
 */
package com.evdera.sports.ui.home;

@SuppressWarnings("deprecation")
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evdera.sports.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
