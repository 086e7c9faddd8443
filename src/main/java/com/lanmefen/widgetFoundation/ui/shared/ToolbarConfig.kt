/*
 * Describes toolbar appearance (two logo URLs, toolbar and icon colors, and the app logo's aspect
 * ratio) so it can travel in a Parcel. Each color is written as an ARGB int and rebuilt with
 * Color(int). The secondary constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.lanmefen.widgetFoundation.ui.shared

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors

/**
 * appLogoRatio defaults to 56/30, about 1.87.
 */
data class ToolbarConfig(
    val sponsorLogoUrl: String = "",
    val appLogoUrl: String = "",
    val toolbarColor: Color = WidgetColors.App_Black,
    val iconColor: Color = WidgetColors.App_White,
    val appLogoRatio: Float = (56f / 30f),
) : Parcelable {

    /**
     * A null string read from the Parcel falls back to "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        parcel.readFloat(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorLogoUrl)
        parcel.writeString(appLogoUrl)
        // toArgb converts the color to a packed sRGB int, so a color in another color space
        // returns as its sRGB equivalent.
        parcel.writeInt(toolbarColor.toArgb())
        parcel.writeInt(iconColor.toArgb())
        parcel.writeFloat(appLogoRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ToolbarConfig> {
        override fun createFromParcel(parcel: Parcel): ToolbarConfig {
            return ToolbarConfig(parcel)
        }

        override fun newArray(size: Int): Array<ToolbarConfig?> {
            return arrayOfNulls(size)
        }
    }

}
