package com.dranotix.presence

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI

/**
 * A Compose modifier that adds a laser animation effect to any composable.
 * Creates a laser effect that sweeps horizontally across the content.
 *
 * @param laserColor Base color of the laser. Transparency will be applied to this color.
 * @param foregroundBarWidth Width of the foreground laser bar in dp.
 * @param backgroundBarWidth Width of the background laser bar in dp.
 * @param animationDuration Duration of a single animation cycle in milliseconds.
 * @param foregroundStartDelay Delay before starting the foreground animation in milliseconds.
 * @param backgroundStartDelay Delay before starting the background animation in milliseconds.
 * @param foregroundBarOpacity Opacity of the foreground laser bar (0.0-1.0).
 * @param backgroundBarOpacity Opacity of the background laser bar (0.0-1.0).
 */
fun Modifier.laserAnimation(
    laserColor: Color = Color.Blue,
    foregroundBarWidth: Dp = 4.dp,
    backgroundBarWidth: Dp = 10.dp,
    animationDuration: Int = 1500,
    foregroundStartDelay: Long = 300,
    backgroundStartDelay: Long = 400,
    foregroundBarOpacity: Float = 1f,
    backgroundBarOpacity: Float = 0.7f
): Modifier = composed {
    // Create Animatable objects for position animations
    val density = LocalDensity.current
    val foregroundBarWidthPx = with(density) { foregroundBarWidth.toPx() }
    val backgroundBarWidthPx = with(density) { backgroundBarWidth.toPx() }
    // Remembered so the position survives recomposition. Starting at 0 puts the bar at the left
    // edge.
    val foregroundAnimation = remember { Animatable(0f) }
    val backgroundAnimation = remember { Animatable(0f) }

    // Custom easing function for smooth acceleration and deceleration
    val accelerateDecelerateEasing = remember {
        // Half-cosine curve mapping 0→0, 0.5→0.5 (cos(1.5π) = 0) and 1→1. Its slope is zero at
        // both ends, so the bar slows into each edge and is fastest mid-sweep.
        Easing { fraction -> 
            (kotlin.math.cos((fraction + 1) * PI) / 2.0 + 0.5).toFloat()
        }
    }

    // Start the animations when the composable is first launched
    LaunchedEffect(Unit) {
        // Launch foreground animation with delay
        launch { 
            // The effect is keyed on Unit, so delays and duration are read once. Later changes to
            // these parameters do not restart the sweep.
            delay(foregroundStartDelay)
            // An infinite spec makes animateTo never return, so each bar needs its own launch.
            // Sequential calls would leave the second bar still. Reverse sweeps 0→1→0, each leg
            // lasting animationDuration.
            foregroundAnimation.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = animationDuration, easing = accelerateDecelerateEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
        }

        // Launch background animation with delay
        launch { 
            // Both bars share one duration, so the default 100ms longer delay keeps the background
            // bar trailing by a fixed lag.
            delay(backgroundStartDelay)
            backgroundAnimation.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = animationDuration, easing = accelerateDecelerateEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
        }
    }

    // Draw the laser animation over the original content
    this.drawWithContent {
        // Draw the original content first
        drawContent()

        // Define color with transparency
        val backgroundBarColor = laserColor.copy(alpha = backgroundBarOpacity)
        // copy replaces laserColor's own alpha rather than scaling it.
        val foregroundBarColor = laserColor.copy(alpha = foregroundBarOpacity)

        // Draw background laser effect
        val bgBarX = (size.width - backgroundBarWidthPx) * backgroundAnimation.value
        // Scaling by width minus bar width keeps the bar inside the bounds. A 300px box with a
        // 10px bar gives offsets 0..290. Content narrower than the bar gives a negative offset.
        withTransform({
            translate(left = bgBarX)
        }) {
            drawRect(
                color = backgroundBarColor,
                topLeft = Offset.Zero,
                size = Size(backgroundBarWidthPx, size.height)
            )
        }

        // Draw foreground laser effect
        val fgBarX = (size.width - foregroundBarWidthPx) * foregroundAnimation.value
        // Drawn after the background bar so the foreground bar sits on top.
        withTransform({
            translate(left = fgBarX)
        }) {
            drawRect(
                color = foregroundBarColor,
                topLeft = Offset.Zero,
                size = Size(foregroundBarWidthPx, size.height)
            )
        }
    }
}

/**
 * Sample composable showing how to use the laserAnimation modifier.
 * This serves as a preview of the laser animation effect.
 */

@Composable
fun LaserAnimationPreview() {
    // Example composable to demonstrate the laser animation
    Box(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .laserAnimation()
    )
}
