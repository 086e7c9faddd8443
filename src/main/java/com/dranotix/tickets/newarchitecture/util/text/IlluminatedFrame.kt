package com.dranotix.tickets.newarchitecture.util.text

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.sqrt

/** The straight-line distance between two points. */
fun getDistance(a: Offset, b: Offset): Float {
    val dx = a.x - b.x
    val dy = a.y - b.y
    return sqrt(dx * dx + dy * dy)
}

/**
 * Lights the frame of the drawing area: its border is stroked with a light that is brightest at [center] and fades
 * out at [radius] from it, so that the lit part of the frame follows the center as the device tilts.
 */
fun DrawScope.drawIlluminatedFrameV2(center: Offset, radius: Float) {
    if (radius <= 0f) return
    val strokeWidth = 2.dp.toPx()
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Color.White.copy(alpha = 0.9f), Color.White.copy(alpha = 0f)),
            center = center,
            radius = radius
        ),
        topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
        size = size.copy(width = size.width - strokeWidth, height = size.height - strokeWidth),
        style = Stroke(width = strokeWidth)
    )
}
