/*
 * Declares the contract for design-system size values: corner radii, spacings, font sizes, widths,
 * heights and a border width, which DsVariables implements. Lengths are typed Dp and font sizes
 * TextUnit, so each value is used with its matching Compose unit.
 */
package com.evdera.designSystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

interface IDSVariables {
    // Border Radius
    val radius0: Dp
    val radius8: Dp
    val radius12: Dp
    val radius16: Dp
    val radiusLevel1: Dp
    // Spacing
    val sideMargins: Dp
    val space4: Dp
    val space8: Dp
    val space12: Dp
    val space16: Dp
    val space20: Dp
    val space24: Dp
    val md: Dp
    // Typography
    val fontSizesFontSize8 : TextUnit
    val fontSizesFontSize10 : TextUnit
    val fontSizesFontSize12 : TextUnit
    val fontSizesFontSize14 : TextUnit
    val fontSizesFontSize16 : TextUnit
    val fontSizesFontSize20 : TextUnit
    val fontSizesFontSize24 : TextUnit
    val fontSizesFontSize28 : TextUnit
    val fontSizesFontSmall : TextUnit
    // Size
    val width8: Dp
    val width12: Dp
    val width16: Dp
    val width20: Dp
    val width24: Dp
    val width32: Dp
    val width112: Dp
    val width64: Dp
    val width80: Dp

    val height32: Dp
    val height36: Dp
    val height44: Dp
    val height56: Dp
    val height60: Dp
    // border
    val border1: Dp
}
