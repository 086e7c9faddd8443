/*
 * Holds MainViewModel's class name as the string key for KeyModule's lazy class-keyed map entry.
 */
package com.evdera.sports.ui.main;

@SuppressWarnings("deprecation")
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evdera.sports.ui.main.MainViewModel";

  static MainViewModel keepFieldType;
}
