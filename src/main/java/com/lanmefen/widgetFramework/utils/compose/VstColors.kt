/*
 * Fixed ARGB color constants used by the compose text styles and theme.
 */
package com.lanmefen.widgetFramework.utils.compose

import androidx.compose.ui.graphics.Color

object VstColors {

    val App_Black = Color(0xFF000000)
    /**
     * Alpha byte 0xBF is 191/255, about 75% opacity.
     */
    val App_Black_a75 = Color(0xBF000000)

    val App_White = Color(0xFFFFFFFF)

    val App_Green = Color(0xFF26B637)
    val App_Red = Color(0xFFFF0000)

    val App_Shadow = Color(0xFFD8D8D8)
}
