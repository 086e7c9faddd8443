/*
 * Holds three hex color strings, each defaulting to the same value, and can be passed through an
 * Android Parcel.
 */
package com.lanmefen.widgetFramework.config.tm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetTmBrandingColor(
    val primary: String = "#026CDF",
    val secondary: String = "#026CDF",
    val tertiary: String = "#026CDF"
): Parcelable
