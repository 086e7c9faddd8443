/*
 * Holds the class name used as the lazy map key for the BindsModule view model binding.
 */
package com.evdera.sportsCore.ui.gameUtilities;

public final class CoreSportMatchUtilitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CoreSportMatchUtilitiesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.sportsCore.ui.gameUtilities.CoreSportMatchUtilitiesViewModel";
}
