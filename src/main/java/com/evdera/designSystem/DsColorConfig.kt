/*
 * Maps a light or dark flag and an accent color to semantic UI colors. Each property is fixed at
 * construction by picking a DsColor entry for the mode. Switching mode therefore means building a
 * new instance, as DesignSystem.init does, instead of mutating this one.
 */
package com.evdera.designSystem

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class DsColorConfig(
    override val isLightMode : Boolean,
    val clientColor : Color = if (isLightMode) DsColor.jungleGreen else DsColor.turtleGreen
) : IDsColorConfig{
    override val fontPrimary: Color = if (isLightMode) DsColor.black else DsColor.white
    override val fontSecondary: Color = if (isLightMode) DsColor.shuttleGray else DsColor.mysticGray
    override val fontHighlightPrimary: Color = clientColor

    override val cardPrimaryAlt: Color = if (isLightMode) DsColor.fogWhite else DsColor.inkGray
    override val cardPrimary: Color = if (isLightMode) DsColor.white else  DsColor.black
    override val iconPrimary: Color = if (isLightMode) DsColor.black else  DsColor.white

    override val screenBackgroundPrimary: Color = if (isLightMode) DsColor.fogWhite else DsColor.inkGray
    override val screenBackgroundPrimaryAlt: Color = if (isLightMode) DsColor.white else  DsColor.black

    override val outlineDivider: Color = if (isLightMode) DsColor.pearlGray else  DsColor.midnightGray
    override val outlineHighlight: Color = DsColor.stealGray
    override val outlineClientPrimary: Color = clientColor
    override val fontLink: Color = if (isLightMode) DsColor.seaBlue else DsColor.skyBlue

    override val cardGradient: Brush = if (isLightMode) DsColor.gradientLight else DsColor.gradientDark

    /**
     * These three ignore isLightMode and stay the same in both modes.
     */
    override val noChangeDark: Color = DsColor.inkGray
    override val noChangeWhite: Color = DsColor.white
    override val noChangeBlack: Color = DsColor.black

}
