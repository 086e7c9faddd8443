package com.dranotix.presence

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * QR code animation modifier that draws an animated, segmented border around the content.
 * The border is drawn outside the content bounds, offset by the border width plus a fixed 8dp.
 *
 * @param borderColor Color of the animated border
 * @param borderWidth Width/thickness of the border
 * @param cornerRadius Corner radius for rounded corners
 * @param animationDuration Duration of one complete animation cycle in milliseconds
 * @return Modifier with continuous QR code border animation
 */
fun Modifier.qrCodeAnimation(
    borderColor: Color,
    borderWidth: Dp = 2.dp,
    cornerRadius: Dp = 8.dp,
    animationDuration: Int = 1000
) = composed {
    // Animation progress for segments movement
    val infiniteTransition = rememberInfiniteTransition(label = "qr_border_transition")
    // Progress runs linearly from 0 to 1 and restarts. Because the phase shifts by one pattern
    // period per cycle, the jump from 1 back to 0 draws the same frame, so the loop has no visible
    // seam.
    val animationProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "qr_border_progress"
    )

    // Pre-computed values to avoid recalculation during draw phase
    val borderWidthPx = with(LocalDensity.current) { borderWidth.toPx() }
    // The border rect grows by borderWidth plus 8dp on every side. With the default 2dp width, the
    // stroke reaches 11dp past the content, so callers need that much room around it.
    val backgroundPaddingPx = with(LocalDensity.current) { 8.dp.toPx() } // Fixed 8dp outset beyond the bounds
    val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }

    // Use drawWithCache for more efficient drawing without recreating objects
    this.drawWithCache {
        // Create paths and objects only once per cache cycle, not during animation
        val roundedRectPath = Path()
        val pathMeasure = PathMeasure()
        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = PaintingStyle.Stroke
            strokeWidth = borderWidthPx
            color = borderColor
        }

        // The progress is read only here, so each animation frame redraws without rebuilding the
        // cached path and paint.
        onDrawWithContent {
            // Draw the content first, the border goes on top
            drawContent()

            // Reset path for reuse
            roundedRectPath.reset()

            // Create and measure the rounded rectangle path, grown outward past the content bounds
            val borderRect = size.toRect().inflate(borderWidthPx + backgroundPaddingPx)

            roundedRectPath.addRoundRect(
                RoundRect(
                    rect = borderRect,
                    cornerRadius = CornerRadius(cornerRadiusPx)
                )
            )

            // The rounded rect path is already closed, so forceClosed is not needed.
            pathMeasure.setPath(roundedRectPath, false)
            val pathLength = pathMeasure.length

            // Calculate segments for animation - segments take 62.5% of the path length
            val segmentLength = 0.625f * pathLength
            // The gap fills the rest of the path, so one dash plus one gap spans exactly one lap
            // and a single segment is visible. For a 400px path, that gives a 250px segment and a
            // 150px gap. The 8dp outset keeps both intervals positive even at zero size.
            val gapLength = pathLength - segmentLength

            // Animate segments moving around the path, one full path length per cycle
            val phaseOffset = -pathLength * animationProgress

            // Reuse the same paint object, just update the path effect
            strokePaint.pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(segmentLength, gapLength),
                phase = phaseOffset
            )

            // Draw the segmented border
            drawContext.canvas.drawPath(roundedRectPath, strokePaint)
        }
    }
}

/**
 * The 22dp padding leaves 120dp of content and room for the 11dp outset border.
 */
@Preview
@Composable
fun QrCodeAnimationPreview() {
    val borderColor = Color.Blue
    val animationDuration = 2000
    Box(
        modifier = Modifier
            .background(Color.White)
            .height(164.dp)
            .width(164.dp)
            .padding(22.dp)
            .qrCodeAnimation(
                borderColor,
                animationDuration = animationDuration
            )
    )
}
