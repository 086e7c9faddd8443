/*
 * Fixed ARGB colors for the sports UI; Black_a75 uses alpha 0xBF, about 75 percent opacity.
 */
package com.evdera.sportsCore.ui.config

import androidx.compose.ui.graphics.Color

object CoreSportsColor {
    val Gray_979797 = Color(0xFF979797)
    val Black = Color(0xFF000000)
    val Black_a75 = Color(0xBF000000)
    val White = Color(0xFFFFFFFF)
    val Card_Yellow = Color(0xFFE9F40B)
    val Card_Red = Color(0xFFCB1F41)
}
