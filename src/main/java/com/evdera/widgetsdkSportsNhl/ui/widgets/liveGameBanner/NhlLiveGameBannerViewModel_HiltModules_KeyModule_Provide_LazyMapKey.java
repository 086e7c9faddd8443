/*
 * Stores the view model's qualified name as the lazy map key string for the key-module entry.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner;

public final class NhlLiveGameBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NhlLiveGameBannerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner.NhlLiveGameBannerViewModel";
}
