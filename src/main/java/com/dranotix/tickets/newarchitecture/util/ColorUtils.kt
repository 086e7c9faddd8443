/*
 * Converts Compose colors to uppercase hex text, classifies them as dark by weighted luminosity,
 * and parses hex strings into packed ARGB ints.
 */
package com.dranotix.tickets.newarchitecture.util

import androidx.compose.ui.graphics.Color
import kotlin.math.roundToInt

private const val COLOR_CHANNEL_MAX = 255f
const val COLOR_STRING_LENGTH = 6
const val COLOR_RADIX = 16
const val LUMINOSITY_RED = 0.2126
const val LUMINOSITY_GREEN = 0.7152
const val LUMINOSITY_BLUE = 0.0722
const val THRESHOLD = 128.0

fun Color.toHexString(): String {
    val red = (red * COLOR_CHANNEL_MAX).roundToInt()
    val green = (green * COLOR_CHANNEL_MAX).roundToInt()
    val blue = (blue * COLOR_CHANNEL_MAX).roundToInt()

    return String.format(null, "#%02X%02X%02X", red, green, blue)
}

fun Color.isDark(): Boolean {
    // Channels are scaled to 0–255 and truncated; pure blue scores about 18.4 (dark), while pure
    // green scores about 182.4 (not dark).
    val luminosity = LUMINOSITY_RED * (red * 255).toInt() + LUMINOSITY_GREEN * (green * 255).toInt() + LUMINOSITY_BLUE * (blue * 255).toInt()

    return luminosity < THRESHOLD
}

fun parseColorString(colorString: String): Int {
    val hex = colorString.removePrefix("#").let {
        // Six-digit input gets an opaque FF alpha prefix, so "#336699" becomes FF336699.
        if (it.length == COLOR_STRING_LENGTH) "FF$it" else it
    }
    val colorLong = hex.toLong(radix = COLOR_RADIX)

    return colorLong.toInt()
}
