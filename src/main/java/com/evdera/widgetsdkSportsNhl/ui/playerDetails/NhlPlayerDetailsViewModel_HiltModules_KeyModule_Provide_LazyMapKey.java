/*
 * Holds the fully qualified class name used as the lazy map key, with a static field typed to that
 * class.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails;

public final class NhlPlayerDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NhlPlayerDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsViewModel";
}
