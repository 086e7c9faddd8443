package com.lanmefen.widgetFoundation.extensions

import android.graphics.BlurMaskFilter

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

/**
 * Extension function that enables a modifier to respond to tap gestures.
 *
 * @param action Action to be performed on tap.
 */
fun Modifier.baseClickable(action: () -> Unit): Modifier {
    // Keying on action restarts tap detection when a new lambda is passed, so taps never call an
    // earlier instance.
    return this.pointerInput(action) {
        detectTapGestures { action() }
    }
}

/**
 * Extension function that swaps a layout's width and height so its content can be shown vertically.
 */
fun Modifier.vertical(): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // The reported size is swapped: a 100x20 child gets a 20x100 slot.
        layout(placeable.height, placeable.width) {
            // These offsets line up the child's centre with the swapped slot's centre: for 100x20,
            // offsetX = -(50 - 10) = -40 and offsetY = -(10 - 50) = 40.
            val offsetX = -(placeable.width / 2 - placeable.height / 2)
            val offsetY = -(placeable.height / 2 - placeable.width / 2)
            placeable.place(offsetX, offsetY)
        }
    }
}

/**
 * Extension function that restricts a modifier's maximum width to a certain fraction of the parent's max width.
 */
fun Modifier.maxWidth(
    fraction: Float = 1f,
): Modifier {
    return layout { measurable, constraints ->
        val maxWidth = (constraints.maxWidth * fraction).roundToInt()
        // Content takes its natural width up to the cap, so an intrinsic width of 150 under a cap
        // of 200 stays 150 instead of filling it.
        val measuredWidth = measurable.maxIntrinsicWidth(constraints.maxHeight).coerceAtMost(maxWidth)
            .coerceAtLeast(constraints.minWidth)
        val placeable = measurable.measure(
            constraints.copy(
                maxWidth = measuredWidth,
                maxHeight = constraints.maxHeight,
                minHeight = constraints.minHeight,
            ),
        )
        layout(
            measuredWidth,
            placeable.height,
        ) {
            placeable.placeRelative(0, 0)
        }
    }
}

/**
 * Extension for adding a drop shadow to a composable.
 *
 * Applies a drop shadow to the composable using the specified shape, color, blur radius, and offsets.
 *
 * @param shape The shape to which the shadow is applied.
 * @param color The color of the shadow. Default is black with 10% opacity.
 * @param blur The blur radius of the shadow. Default is 6.5 dp.
 * @param offsetY The Y-axis offset of the shadow. Default is 1 dp.
 * @param offsetX The X-axis offset of the shadow. Default is 0 dp.
 * @param spread The spread of the shadow. Default is 0 dp.
 * @return A modified Modifier with a drop shadow applied.
 */
fun Modifier.dropShadow(
    shape: Shape,
    color: Color = Color.Black.copy(alpha = 0.1f),
    blur: Dp = 6.5f.dp,
    offsetY: Dp = 1.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
) = drawBehind {
    // Spread enlarges the outline while it still starts at the origin, so the extra size extends
    // only right and down.
    val shadowSize = Size(
        width = size.width + spread.toPx(),
        height = size.height + spread.toPx(),
    )

    val shadowOutline = shape.createOutline(
        size = shadowSize,
        layoutDirection = layoutDirection,
        density = this,
    )

    val paint = Paint()

    with(paint) { this.color = color }
    with(paint.asFrameworkPaint()) {
        // BlurMaskFilter requires a radius above zero, so a zero blur draws a hard-edged shadow
        // instead.
        if (blur.toPx() > 0) {
            maskFilter = (BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL))
        }
    }

    drawIntoCanvas {
        // save and restore keep the offset translate from moving later drawing on this canvas.
        it.save()
        it.translate(offsetX.toPx(), offsetY.toPx())
        it.drawOutline(shadowOutline, paint)
        it.restore()
    }
}

/**
 * Extension function that applies modifiers conditionally based on a condition.
 *
 * @param condition The condition to check.
 * @param ifTrue Modifier to apply if the condition is true.
 * @param ifFalse Modifier to apply if the condition is false. Defaults to no modifier.
 * @return The resulting Modifier.
 */
fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: Modifier.() -> Modifier = { this },
): Modifier {
    return if (condition) {
        // The lambdas run on a fresh Modifier and the result is chained, so inside them this is
        // empty, not the receiver chain.
        then(ifTrue(Modifier))
    } else {
        then(ifFalse(Modifier))
    }
}

/**
 * Extension for setting an accessibility ID on the component using [Modifier.semantics]
 */
fun Modifier.accessibilityId(id: String = ""): Modifier = if (id.isNotBlank()) {
    // A blank id returns the receiver untouched. Otherwise the same id becomes layout id, test tag
    // and both descriptions.
    this
        .layoutId(id)
        .testTag(id)
        .semantics {
            // Accessibility services read this id aloud as the element's description.
            contentDescription = id
            stateDescription = id
        }
} else {
    this
}
