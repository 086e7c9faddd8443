/*
 * Bundles team identity strings, which are mutable and default to empty, with a default branding
 * color set, and can be written to an Android Parcel.
 */
package com.lanmefen.widgetFramework.config.tm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetTmTeamConfig(
    var appName : String = "",
    var teamId : String = "",
    var teamName : String = "",
    val brandingColorConfig: WidgetTmBrandingColor = WidgetTmBrandingColor())
    : Parcelable
