/*
 * Data-only holder for an auth screen's colours and logo strings; every field has a default, and
 * only sponsorLogo can be reassigned.
 */
package com.lanmefen.widgetFramework.models.dataModels.appConfig

import com.lanmefen.widgetFoundation.config.WidgetColorConfig

data class WidgetAuthScreenState(
    val colorConfig: WidgetColorConfig = WidgetColorConfig(),
    val appLogoUrl: String = "",
    var sponsorLogo: String = ""
)
