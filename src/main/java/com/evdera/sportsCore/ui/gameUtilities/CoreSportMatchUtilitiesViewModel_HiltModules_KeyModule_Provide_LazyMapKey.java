/*
 * Holds the class name used as the lazy map key for KeyModule's Boolean binding.
 */
package com.evdera.sportsCore.ui.gameUtilities;

public final class CoreSportMatchUtilitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CoreSportMatchUtilitiesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.gameUtilities.CoreSportMatchUtilitiesViewModel";
}
