/*
 * Declares a color-configuration contract of named Colors for backgrounds, fonts, cards, icons and
 * outlines, plus a Brush for card gradients and a flag telling whether light mode is active.
 */
package com.evdera.designSystem

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

interface IDsColorConfig {
    val screenBackgroundPrimary: Color
    val fontPrimary: Color
    val noChangeWhite: Color
    val noChangeDark: Color
    val noChangeBlack: Color
    val cardPrimary: Color
    val screenBackgroundPrimaryAlt: Color
    val fontSecondary: Color
    val fontLink: Color
    val iconPrimary: Color
    val fontHighlightPrimary: Color
    val cardPrimaryAlt: Color
    val isLightMode: Boolean
    val outlineDivider: Color
    val outlineHighlight: Color
    val outlineClientPrimary: Color
    val cardGradient: Brush

}
