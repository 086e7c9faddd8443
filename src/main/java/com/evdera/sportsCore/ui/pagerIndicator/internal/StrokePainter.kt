/*
 * Draws a black circle outline whose stroke stays inside the drawing bounds, and sizes itself to
 * whatever area it is drawn into.
 */
package com.evdera.sportsCore.ui.pagerIndicator.internal

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter

internal class StrokePainter(val width: Float) : Painter() {
    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        // Radius is half the smaller side minus the full width: for a 20×20 area with width 2,
        // radius 8 and outer edge 9.
        drawCircle(
            color = Color.Black,
            radius = (size.minDimension / 2) - width,
            style = Stroke(width = width),
        )
    }
}
