/*
 * Draws loading placeholders. shimmerEffect paints an animated gradient as a background, Shimmer
 * applies it to an empty box, and ShimmerText applies it to invisible text that is sized by its
 * string and style.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/** The loading skeleton's fill: a lighter band sweeping across the surface container colour. */
fun Modifier.shimmerEffect(): Modifier = composed {
    // This is read from the theme on each composition, so the band and both edges follow the
    // current surface container colour.
    val base = TicketsSDKTheme.colors.surfaceContainer
    val transition = rememberInfiniteTransition(label = "shimmer")
    // x is the band's left edge in pixels. It moves 1800 px every 1200 ms, then jumps back to
    // -600. At the start the 600 px band spans -600 to 0, just off the left edge. At the end it
    // spans 1200 to 1800.
    val x by transition.animateFloat(
        initialValue = -600f,
        targetValue = 1200f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerX",
    )
    // The lighter stop sits halfway, at x + 300. Outside the start and end points the default
    // clamp mode repeats base. compositeOver turns the 40% white into an opaque colour.
    background(
        Brush.linearGradient(
            colors = listOf(base, Color.White.copy(alpha = 0.4f).compositeOver(base), base),
            start = Offset(x, 0f),
            end = Offset(x + 600f, 0f),
        )
    )
}

/** A shimmering block in place of a picture. */
@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    // The Box has no content, so its size comes only from the caller's modifier.
    Box(modifier.shimmerEffect())
}

/** A shimmering block the size of the text, which itself is not shown. */
@Composable
fun ShimmerText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    // Transparent text is still measured and laid out, so the shimmer covers exactly the area the
    // string would take in this style.
    Text(text = text, modifier = modifier.shimmerEffect(), color = Color.Transparent, style = style)
}
