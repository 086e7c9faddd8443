/*
 * Holds a widget color theme, made of a light-theme flag and thirteen Compose colors, and makes it
 * Parcelable so it can travel through a Parcel or Bundle. The Parcel constructor and writeToParcel
 * must handle the fields in the same order: one byte for the flag, then one ARGB int per color.
 * createBaseToolbarConfig builds a ToolbarConfig from two of the stored colors.
 */
package com.lanmefen.widgetFoundation.config

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig

data class WidgetColorConfig(
    val useLightTheme: Boolean = true,
    val clientPrimaryColor: Color = Color.Black,
    val primaryColor: Color = Color.White,
    val secondaryColor: Color = Color.Gray,
    val mainTextColor: Color = Color.White,
    val mainTextColorInverted: Color = Color.White,
    val toolbarColor: Color = Color.White,
    val iconColor: Color = Color.White,
    val inputHintColor: Color = Color.White,
    val separatorColor: Color = Color.White,
    val backgroundColor: Color = Color.White,
    val inputBackground: Color = Color.White,
    val moreSeparatorColor: Color = Color.White,
    val textColorSecondary: Color = Color.White,
): Parcelable {
    /**
     * Reads back in exactly the order writeToParcel writes, so adding or reordering a field needs
     * both sides changed together. Any nonzero flag byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt())
    )

    /**
     * Takes only toolbarColor and iconColor from this config; the other colors never reach the
     * toolbar.
     */
    fun createBaseToolbarConfig(
        appLogoRatio: Float = 1.8666667f,
        appLogoUrl: String = "",
    ) =
        ToolbarConfig(
            appLogoUrl = appLogoUrl,
            toolbarColor = toolbarColor,
            iconColor = iconColor,
            appLogoRatio = appLogoRatio,
        )

    /**
     * toArgb packs each color into a 32-bit sRGB int, converting colors from other color spaces
     * first, so those may not read back exactly equal.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (useLightTheme) 1 else 0)
        parcel.writeInt(clientPrimaryColor.toArgb())
        parcel.writeInt(primaryColor.toArgb())
        parcel.writeInt(secondaryColor.toArgb())
        parcel.writeInt(mainTextColor.toArgb())
        parcel.writeInt(mainTextColorInverted.toArgb())
        parcel.writeInt(toolbarColor.toArgb())
        parcel.writeInt(iconColor.toArgb())
        parcel.writeInt(inputHintColor.toArgb())
        parcel.writeInt(separatorColor.toArgb())
        parcel.writeInt(backgroundColor.toArgb())
        parcel.writeInt(inputBackground.toArgb())
        parcel.writeInt(moreSeparatorColor.toArgb())
        parcel.writeInt(textColorSecondary.toArgb())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<WidgetColorConfig> {
        override fun createFromParcel(parcel: Parcel): WidgetColorConfig {
            return WidgetColorConfig(parcel)
        }

        override fun newArray(size: Int): Array<WidgetColorConfig?> {
            return arrayOfNulls(size)
        }
    }
}
