package com.lanmefen.widgetFoundation.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Converts a String string representing a hexadecimal color to a Color object.
 * If the string does not start with '#', it will be prepended.
 *
 * @receiver String? String representing a hexadecimal color value (e.g., "#FF0000", "FFFFFF").
 * @param defaultColor Default color to return if parsing fails or the string is null. Default is Color.White.
 * @return Parsed Color object or default color if parsing fails.
 */
fun String?.parseToColor(defaultColor: Color = Color.White): Color {
    return runCatching {
        // A null receiver stays null here, which parseColor rejects; that failure and any
        // unparsable string both end in defaultColor.
        val prefixedHex = this?.let { if (it.startsWith("#")) it else "#$it" }
        Color(android.graphics.Color.parseColor(prefixedHex))
    }.getOrNull() ?: defaultColor
}

/**
 * Converts a Color object to a hexadecimal string representation (e.g., "#RRGGBB").
 *
 * @receiver Color The Color object to be converted.
 * @return String Hexadecimal color representation of the input Color object.
 */
fun Color.toHexString(): String {
    // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 becomes "#FF0000" and translucency
    // is lost.
    return String.format("#%06X", 0xFFFFFF and this.toArgb())
}
