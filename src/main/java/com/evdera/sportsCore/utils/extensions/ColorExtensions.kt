/*
 * Converts between hex color strings and Compose colors, falling back to a default color when the
 * string is blank or cannot be parsed.
 */
package com.evdera.sportsCore.utils.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

fun String?.toColor(default: Color = Color.White): Color {
    return try {
        val colorString = this?.let { if (!it.startsWith("#")) "#$it" else it }

        Color(android.graphics.Color.parseColor(colorString.takeUnless {
            it.isNullOrBlank()
        } ?: default.toHexString()))
    } catch (t: Throwable) {
        default
    }
}

fun Color.toHexString(): String {
    val int = toArgb()
    // Masking drops alpha, so the result is always #RRGGBB.
    val hexColorStringRGB = int and 0x00FFFFFF
    return String.format("#%06X", hexColorStringRGB)
}
