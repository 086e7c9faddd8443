/*
 * Classifies colors as dark or light and picks a contrasting white or black.
 */
package com.dranotix.core.ui.sdk.colors

import androidx.compose.ui.graphics.Color

fun Color.isColorDark(): Boolean {
    // The weights sum to 1, so a color with channels from 0 to 1 gives 0 for black and 1 for
    // white; anything below 0.5 counts as dark.
    val luminance: Double = this.red * 0.2126 + this.green * 0.7152 + this.blue * 0.0722
    return luminance < 0.5
}

fun Color.toContrastingMonochrome(): Color {
    return if (this.isColorDark()) {
        Color.White
    } else {
        Color.Black
    }
}
