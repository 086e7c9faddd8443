/*
 * Holds InitLoadingViewModel's class name as the string key for KeyModule's lazy class-keyed map
 * entry.
 */
package com.evdera.sports.ui.init;

@SuppressWarnings("deprecation")
public final class InitLoadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evdera.sports.ui.init.InitLoadingViewModel";

  static InitLoadingViewModel keepFieldType;
}
