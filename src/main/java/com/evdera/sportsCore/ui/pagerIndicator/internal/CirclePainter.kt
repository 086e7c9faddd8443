/*
 * Paints a solid black circle filling the smaller side of the draw area.
 */
package com.evdera.sportsCore.ui.pagerIndicator.internal

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal object CirclePainter : Painter() {
    /**
     * No intrinsic size, so the caller's layout sets the bounds.
     */
    override val intrinsicSize = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawCircle(color = Color.Black)
    }
}
