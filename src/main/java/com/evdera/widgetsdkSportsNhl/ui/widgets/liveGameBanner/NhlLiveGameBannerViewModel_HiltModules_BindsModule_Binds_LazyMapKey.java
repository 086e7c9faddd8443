/*
 * Stores the view model's qualified name as the lazy map key string for the binds entry.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner;

public final class NhlLiveGameBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NhlLiveGameBannerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner.NhlLiveGameBannerViewModel";
}
