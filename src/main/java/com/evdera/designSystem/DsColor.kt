/*
 * A fixed palette of named colors and two vertical gradients that DsColorConfig chooses between by
 * mode. The entries here are shared constants and do not change with the theme.
 */
package com.evdera.designSystem

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object DsColor {
    val mysticGray = Color(0xFFe4e8ee)
    val shuttleGray = Color(0xFF57606c)
    val stealGray = Color(0xFFa1a1a1)
    val inkGray = Color(0xFF212121)
    val fogWhite = Color(0xFFf5f5f7)
    val pearlGray = Color(0xFFd8d8d8)
    val midnightGray = Color(0xFF5b5e60)
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val skyBlue = Color(0xFF428cf4)
    val seaBlue = Color(0xFF0048c7)
    val turtleGreen = Color(0xFF09d5a4)
    val jungleGreen = Color(0xFF00b98c)

    /**
     * Each vertical gradient runs from the first listed color at the top to the second at the
     * bottom.
     */
    val gradientDark = Brush.verticalGradient(listOf(Color(0xFF313131), Color(0xFF000000)))
    val gradientLight = Brush.verticalGradient(listOf(Color(0xFFf7f7f7), Color(0xFFFFFFFF)))
}
