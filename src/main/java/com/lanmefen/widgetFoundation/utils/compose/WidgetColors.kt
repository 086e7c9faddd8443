/*
 * Holds fixed ARGB colors that the compose utilities share. The top byte is alpha, so 0xFF means
 * fully opaque. App_Black supplies both the text styles' color and the theme's primary color.
 * Names with a hex suffix carry their own RGB value.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.ui.graphics.Color

object WidgetColors {
    val App_Gray_979797 = Color(0xFF979797)
    val App_Black = Color(0xFF000000)
    /**
     * An alpha of 0xBF is 191/255, about 75% opacity, which matches the a75 suffix.
     */
    val App_Black_a75 = Color(0xBF000000)
    val App_White = Color(0xFFFFFFFF)
    val App_Card_Yellow = Color(0xFFE9F40B)
    val App_Card_Red = Color(0xFFCB1F41)
    val App_Gray_3C3C3C = Color(0xFF3C3C3C)
    val App_Gray_C3C5C8 = Color(0xFFC3C5C8)
    val App_Gray_CECFCE = Color(0xFFCECFCE)
    val App_Gray_F4F4F4 = Color(0xFFF4F4F4)
    val App_Gray_E5E5E5 = Color(0xFFE5E5E5)
    val App_Gray_888888 = Color(0xFF888888)
    val App_Gray_CCCCCC = Color(0xFFCCCCCC)
    val App_Gray_212121 = Color(0xFF212121)
    val App_Gray_9D9D9D = Color(0xFF9D9D9D)
    val App_Gray_A1A1A1 = Color(0xFFA1A1A1)
    val App_Gray_F8F8F8 = Color(0xFFF8F8F8)
    val ColorVariablesFontsFontSecondaryDark = Color(0xFFE4E8EE)
    val ColorVariablesFontsFontSecondaryLight = Color(0xFF57606C)
}
