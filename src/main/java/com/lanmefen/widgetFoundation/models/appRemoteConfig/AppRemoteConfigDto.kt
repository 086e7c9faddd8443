/*
 * Gson-mapped root of the remote app config, turned into a WidgetConfiguration by copying its two
 * login flags, its region and its mapped app list across.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.models.WidgetConfiguration

data class AppRemoteConfigDto(
    @SerializedName(value = "GlobalSettings")
    val globalSettings: GlobalSettings? = null,

    @SerializedName(value = "Apps")
    val apps: List<AppDto>? = null
) {
  /**
   * This is true only when the Login block exists and its flag is exactly true, so a missing block
   * or a null flag gives false.
   */
  val useTmLogin: Boolean
    get() = globalSettings?.login?.tMLogin == true

  val useVzLogin: Boolean
    get() = globalSettings?.login?.lanmefenSignIn == true

  fun toWidgetConfiguration(): WidgetConfiguration {

    val useTmLogin = this.useTmLogin
    val useVzLogin = this.useVzLogin
    val region = globalSettings?.region

    // A missing Apps list becomes an empty list rather than null.
    val appTypes = this.apps?.map { it.toAppType() } ?: emptyList()
    return WidgetConfiguration(
        useTmLogin = useTmLogin,
        useVzLogin = useVzLogin,
        apps = appTypes,
        region = region)
  }
}
