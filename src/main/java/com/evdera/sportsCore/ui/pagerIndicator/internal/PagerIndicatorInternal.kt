/*
 * Draws a row or column of page dots on a Compose Canvas and turns taps on it into page indices.
 * PagerIndicatorInternal sizes the Canvas from the visible dot count. On each draw it reads the
 * fractional page position and slides the strip to keep that position centred. For each dot near
 * the window it blends size and colour between the states for the pages just below and just above
 * that position. onDotClick maps a tap along the same axis back to a page, reading the same
 * State<Float> at tap time.
 */
package com.evdera.sportsCore.ui.pagerIndicator.internal

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.graphics.lerp
import com.evdera.sportsCore.ui.pagerIndicator.PagerIndicatorOrientation
import kotlin.math.roundToInt

/**
 * currentPageFraction holds a page position such as 3.4, between pages 3 and 4. dotCount caps the
 * visible dots. Every dot is centred in a square cell whose side is activeDotSize.
 */
@Composable
internal fun PagerIndicatorInternal(
    pageCount: Int,
    currentPageFraction: State<Float>,
    modifier: Modifier = Modifier,
    activeDotColor: Color,
    dotColor: Color,
    dotCount: Int = 5,
    normalDotSize: Dp = 8.dp,
    activeDotSize: Dp = 8.dp,
    minDotSize: Dp = 4.dp,
    space: Dp = 8.dp,
    orientation: PagerIndicatorOrientation = PagerIndicatorOrientation.Horizontal,
    onAfterDraw: DrawScope.() -> Unit = {}
) {
    // When paging is needed an odd count is kept so one dot can sit in the middle. For example,
    // dotCount 4 with 10 pages shows 3 dots, while dotCount 5 with 3 pages shows all 3.
    val visibleDotCount = if (dotCount < pageCount) {
        if (dotCount % 2 == 0) dotCount - 1 else dotCount
    } else {
        pageCount
    }

    // Sizes are converted to pixels with the current density for the draw math, while the layout
    // size below stays in dp.
    val density = LocalDensity.current
    val normalDotSizePx = with(density) { normalDotSize.toPx() }
    val activeDotSizePx = with(density) { activeDotSize.toPx() }
    val minDotSizePx = with(density) { minDotSize.toPx() }
    val spacePx = with(density) { space.toPx() }

    // With the defaults and 5 visible dots the strip is 8*5 + 8*4 = 72 dp along its axis and 8 dp
    // across.
    val fullSize = activeDotSize * visibleDotCount + space * (visibleDotCount - 1)

    val isHorizontal = orientation == PagerIndicatorOrientation.Horizontal
    val desiredModifier =
        modifier
            .width(if (isHorizontal) fullSize else activeDotSize)
            .height(if (isHorizontal) activeDotSize else fullSize)

    // The draw lambda is rebuilt only when a key changes. The page position is read inside it
    // through currentPageFraction.value, so scrolling redraws the Canvas without rebuilding the
    // lambda.
    val onDraw: DrawScope.() -> Unit = remember(
        orientation,
        currentPageFraction,
        pageCount,
        visibleDotCount,
        activeDotColor,
        dotColor,
        normalDotSizePx,
        activeDotSizePx,
        minDotSizePx,
        spacePx,
        onAfterDraw
    ) {
        // The strip is shifted so the current position sits in the middle slot, clamped at both
        // ends. With 10 pages and 5 dots, position 3.4 gives offset 1.4 cells, 0.5 clamps to 0 and
        // 9 clamps to 5. The loop spans one index past each end of the visible range, so dots
        // entering or leaving the window are drawn too.
        val draw: DrawScope.() -> Unit = {

            val currentSelectedPosition = currentPageFraction.value

            val offset =
                (currentSelectedPosition - (visibleDotCount / 2)).coerceIn(0f, pageCount.toFloat() - visibleDotCount)
            val translation = -offset * (activeDotSizePx + spacePx)

            val visiblePageRange =
                calculateVisibleDotIndices(visibleDotCount, currentSelectedPosition.roundToInt(), pageCount)
            val startIndex = (visiblePageRange.first - 1).coerceAtLeast(0)
            val endIndex = (visiblePageRange.second + 1).coerceAtMost(pageCount - 1)

            val xTranslation = if (isHorizontal) translation else 0f
            val yTranslation = if (isHorizontal) 0f else translation
            with(drawContext) {
                // This shifts the whole strip, and the matching negative translate in the outer
                // finally undoes it even if drawing throws.
                transform.translate(xTranslation, yTranslation)

                try {
                    val activeDotIndex = currentPageFraction.value.roundToInt()
                    for (i in startIndex..endIndex) {

                        // Each dot's leading edge is one cell plus one gap per index, measured
                        // before the strip shift.
                        val dotTranslation = (activeDotSizePx + spacePx) * i

                        val currentFraction = currentSelectedPosition
                        // toInt truncates, so for non-negative positions nextBorder is the page at
                        // or below the position and dotSizeRatio is the fraction toward the next
                        // page. At 3.4 each dot takes 60% of its page-3 state and 40% of its
                        // page-4 state.
                        val nextBorder = currentFraction.toInt()
                        val dotSizeRatio = currentFraction - nextBorder

                        // Both states are computed for the same dot: one as if page nextBorder
                        // were current, one as if nextBorder + 1 were.
                        val fromDotState =
                            calculateTargetDotStateForPage(
                                pageCount,
                                visibleDotCount,
                                i,
                                nextBorder
                            )
                        val targetDotState =
                            calculateTargetDotStateForPage(
                                pageCount,
                                visibleDotCount,
                                i,
                                nextBorder + 1
                            )

                        val animatedDotSize =
                            lerp(
                                dotSizeFor(fromDotState, activeDotSizePx, normalDotSizePx, minDotSizePx),
                                dotSizeFor(targetDotState, activeDotSizePx, normalDotSizePx, minDotSizePx),
                                dotSizeRatio
                            )

                        // Colour blends with the same ratio, so a dot leaving or entering Selected
                        // passes between activeDotColor and dotColor.
                        val animatedDotDotColor =
                            lerp(
                                dotColorFor(fromDotState, activeDotColor, dotColor),
                                dotColorFor(targetDotState, activeDotColor, dotColor),
                                dotSizeRatio
                            )

                        // Only the dot at the rounded position gets CirclePainter, and every other
                        // dot gets a StrokePainter built with 1 dp in pixels. The painter
                        // therefore switches at the half-way point while size and colour change
                        // smoothly.
                        val painter = if (activeDotIndex == i) CirclePainter else StrokePainter(1.dp.toPx())

                        val colorFilter: ColorFilter = ColorFilter.tint(animatedDotDotColor)
                        // Dots are centred in their cell. With a 24 px cell and a 12 px animated
                        // dot, the dot starts 6 px in on both axes.
                        val xDotTranslation =
                            if (isHorizontal) dotTranslation + activeDotSizePx / 2 - animatedDotSize / 2 else activeDotSizePx / 2 - animatedDotSize / 2
                        val yDotTranslation =
                            if (isHorizontal) activeDotSizePx / 2 - animatedDotSize / 2 else dotTranslation + activeDotSizePx / 2 - animatedDotSize / 2


                        transform.translate(xDotTranslation, yDotTranslation)
                        try {
                            // A painter with no intrinsic size is drawn straight at the animated
                            // size. Otherwise it is drawn at its own size under a scale; for
                            // example, intrinsic 24 px to animated 12 px scales by 0.5.
                            if (painter.intrinsicSize == Size.Unspecified) {
                                with(painter) {
                                    draw(
                                        Size(
                                            animatedDotSize,
                                            animatedDotSize
                                        ),
                                        colorFilter = colorFilter
                                    )
                                }
                            } else {
                                // Scale the painter's intrinsic size to the animated dot size.
                                val scaledWidth = animatedDotSize / painter.intrinsicSize.width
                                val scaledHeight = animatedDotSize / painter.intrinsicSize.height

                                // The draw size is saved and put back with the canvas, so a size
                                // changed while the painter draws does not reach later dots.
                                val savedSize = drawContext.size

                                drawContext.canvas.save()

                                try {
                                    transform.scale(scaledWidth, scaledHeight, Offset.Zero)
                                    with(painter) {
                                        draw(
                                            painter.intrinsicSize,
                                            colorFilter = colorFilter
                                        )
                                    }
                                } finally {
                                    drawContext.canvas.restore() // Always restore size & canvas.
                                    drawContext.size = savedSize
                                }
                            }
                        } finally {
                            // Undoing the per-dot translate in finally keeps offsets from piling
                            // up across the loop.
                            transform.translate(-xDotTranslation, -yDotTranslation)
                        }
                        // onAfterDraw runs once per drawn dot, with the strip shift applied but
                        // not the dot offset.
                        onAfterDraw()
                    }
                } finally {
                    transform.translate(-xTranslation, -yTranslation)
                }
            }
        }
        draw
    }

    return Canvas(desiredModifier, onDraw)
}

/**
 * Forwards to calculateTargetDotSizeForPage with the arguments reordered to page, currentPage,
 * pageCount, dotCount.
 */
private fun calculateTargetDotStateForPage(pageCount: Int, dotCount: Int, page: Int, currentPage: Int): DotState {
    return calculateTargetDotSizeForPage(page, currentPage, pageCount, dotCount)
}

/**
 * Invisible maps to 0 px, so such a dot grows or shrinks from nothing through the lerp rather than
 * jumping.
 */
private fun dotSizeFor(dotState: DotState, selectedDotSizePx: Float, normalDotSizePx: Float, minDotSizePx: Float) =
    when (dotState) {
        DotState.Invisible -> 0f
        DotState.SmallEdge -> minDotSizePx
        DotState.Normal -> normalDotSizePx
        DotState.Selected -> selectedDotSizePx
    }

/**
 * Only Selected takes activeDotColor, and the other three states share dotColor.
 */
private fun dotColorFor(dotState: DotState, activeDotColor: Color, dotColor: Color) = when (dotState) {
    DotState.Selected -> activeDotColor
    else -> dotColor
}


/**
 * The keys restart the tap detector when the counts, orientation or State object change, and the
 * position itself is read on each tap.
 */
internal fun Modifier.onDotClick(
    dotCount: Int,
    pageCount: Int,
    currentPageFraction: State<Float>,
    onClick: (Int) -> Unit = {},
    orientation: PagerIndicatorOrientation,
): Modifier =
    pointerInput(dotCount, pageCount, orientation, currentPageFraction) {
        detectTapGestures { offset ->
            val currentSelectedPosition = currentPageFraction.value.roundToInt()
            val indices =
                calculateVisibleDotIndices(dotCount, currentSelectedPosition, pageCount)

            // A tap's share of the axis is mapped linearly from the first to the second visible
            // index. With indices 2 and 6, a tap at 25% of the width gives 2 + 0.25 * 4 = 3.
            val index = indices.run {
                val scrollPercent =
                    when (orientation) {
                        PagerIndicatorOrientation.Horizontal -> offset.x / size.width
                        PagerIndicatorOrientation.Vertical -> offset.y / size.height
                    }
                lerp(first.toFloat(), second.toFloat(), scrollPercent)
            }

            // The result is rounded to the nearest page before onClick. No per-dot hit test is
            // made, so taps in the gaps also map to a page.
            index.roundToInt().let { onClick(it) }
        }
    }
