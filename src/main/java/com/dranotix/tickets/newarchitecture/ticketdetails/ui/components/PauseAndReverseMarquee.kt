/*
 * Shows one line of text that is centred when it fits and, when wider than its box, scrolls back
 * and forth within it. The layout measures the text at full width and stores both widths in state.
 * It reports the overflow through onMeasuredDistancePx and places the text at the clamped offsetX.
 * The LaunchedEffect reads those widths and restarts when they change. It then animates offsetX
 * between the two edges, with timing taken from sharedMaxDistancePx.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A reusable composable that displays a single line of text that auto-crops horizontally
 * when it doesn't fit the available width, and is centered when it does. When the text overflows,
 * it scrolls left-to-right then right-to-left with pauses at both edges and constant speed.
 */
@Composable
fun PauseAndReverseMarquee(
    text: String,
    style: TextStyle,
    sharedMaxDistancePx: () -> Int,
    onMeasuredDistancePx: (Int) -> Unit,
    speedPxPerSecond: Float = 80f,
    initialDelayMillis: Int = 2000,
    onCropChanged: ((Boolean, Boolean) -> Unit)? = null,
    edgePauseMillis: Int = 2000,
    modifier: Modifier = Modifier,
) {
    // Zero or negative while scrolling, where -maxOffset shows the text's end.
    var offsetX by remember { mutableFloatStateOf(0f) }
    var boxWidth by remember { mutableIntStateOf(0) }
    var textWidth by remember { mutableIntStateOf(0) }

    SubcomposeLayout(
        modifier = modifier.clipToBounds(),
    ) { constraints ->
        val textPlaceable = subcompose("text") {
            // Measured with empty Constraints() so the width is the full text plus 2.dp padding on
            // each side, even when wider than the box.
            Text(
                text = text,
                style = style,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 2.dp),
            )
        }.first().measure(Constraints())
        val maxWidth = constraints.maxWidth
        boxWidth = maxWidth
        textWidth = textPlaceable.width
        // Text 500 and box 300 give 200; text that fits gives 0.
        val measuredOverflow = (textWidth - boxWidth).coerceAtLeast(0)
        // Sent on each measure pass; the caller's combined value comes back through
        // sharedMaxDistancePx.
        onMeasuredDistancePx(measuredOverflow)

        val boxHeight = textPlaceable.height
        layout(maxWidth, boxHeight) {
            val xPos = if (textWidth > boxWidth) {
                val maxOffset = (textWidth - boxWidth).toFloat()
                // With maxOffset 200, an offsetX of -250 is placed at -200.
                val clampedOffset = offsetX.coerceIn(-maxOffset, 0f)
                val x = clampedOffset.roundToInt()

                // Each flag is true while text is hidden on that side: x 0 gives (false, true), x
                // -200 gives (true, false).
                val atLeftEdge = x < 0
                val atRightEdge = x > -(textWidth - boxWidth)
                onCropChanged?.invoke(atLeftEdge, atRightEdge)

                x
            } else {
                onCropChanged?.invoke(false, false)
                ((boxWidth - textWidth) / 2f).roundToInt()
            }
            textPlaceable.placeRelative(xPos, 0)
        }
    }

    // Width keys restart the loop after a remeasure, including the initial delay.
    LaunchedEffect(text, style, boxWidth, textWidth, speedPxPerSecond, initialDelayMillis, edgePauseMillis) {
        // boxWidth is 0 before the first measure pass, so nothing animates yet.
        if (textWidth <= boxWidth || boxWidth == 0) {
            offsetX = (boxWidth - textWidth) / 2f
            onCropChanged?.invoke(false, false)
            return@LaunchedEffect
        }

        val maxOffset = (textWidth - boxWidth).toFloat()

        if (initialDelayMillis > 0) delay(initialDelayMillis.toLong())

        while (true) {
            // Read on each cycle so linked marquees share one duration; shared 300 at 80 px/s
            // gives 3750 ms, and text with overflow 200 stops at its edge after two thirds of that
            // time.
            val effectiveDistancePx = sharedMaxDistancePx().coerceAtLeast(0).toFloat()
            // At least 1 ms, so a zero distance never makes a zero-length tween.
            val durationMs = ((effectiveDistancePx / speedPxPerSecond) * 1000f)
                .toInt().coerceAtLeast(1)

            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = tween(durationMillis = durationMs, easing = LinearEasing),
            ) { value, _ ->
                offsetX = -min(value * effectiveDistancePx, maxOffset)
            }

            if (edgePauseMillis > 0) delay(edgePauseMillis.toLong())

            // Runs the same path back to offset 0 in the same time.
            animate(
                initialValue = 1f,
                targetValue = 0f,
                animationSpec = tween(durationMillis = durationMs, easing = LinearEasing),
            ) { value, _ ->
                offsetX = -min(value * effectiveDistancePx, maxOffset)
            }

            if (edgePauseMillis > 0) delay(edgePauseMillis.toLong())
        }
    }
}
