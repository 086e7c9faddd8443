/*
 * Draws a dot indicator for a pager. The PagerState overload turns the pager's state into a page
 * count and a fractional position, then hands them to the second overload. That overload adds
 * click handling to the modifier and passes everything to PagerIndicatorInternal. Callers without
 * a PagerState can drive the second overload directly with any State<Float>.
 */
package com.evdera.sportsCore.ui.pagerIndicator

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evdera.sportsCore.ui.pagerIndicator.internal.PagerIndicatorInternal
import com.evdera.sportsCore.ui.pagerIndicator.internal.onDotClick

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    activeDotColor: Color,
    dotColor: Color,
    modifier: Modifier = Modifier,
    dotCount: Int = 5,
    normalDotSize: Dp = 8.dp,
    activeDotSize: Dp = 8.dp,
    minDotSize: Dp = 4.dp,
    space: Dp = 8.dp,
    orientation: PagerIndicatorOrientation = PagerIndicatorOrientation.Horizontal
) {
    val pageCount = pagerState.pageCount
    // The position combines the whole page index with the offset fraction, so page 2 with an
    // offset of 0.3 gives 2.3. Keying remember on pagerState rebuilds the derived state only when
    // a different PagerState is passed.
    val currentPageFraction = remember(pagerState) { derivedStateOf { pagerState.currentPage + pagerState.currentPageOffsetFraction } }

    PagerIndicator(
        pageCount = pageCount,
        currentPageFraction = currentPageFraction,
        activeDotColor = activeDotColor,
        dotColor = dotColor,
        modifier = modifier,
        dotCount = dotCount,
        normalDotSize = normalDotSize,
        activeDotSize = activeDotSize,
        minDotSize = minDotSize,
        space = space,
        orientation = orientation
    )
}

@Composable
fun PagerIndicator(
    pageCount: Int,
    currentPageFraction: State<Float>,
    activeDotColor: Color,
    dotColor: Color,
    modifier: Modifier = Modifier,
    dotCount: Int = 5,
    normalDotSize: Dp = 8.dp,
    activeDotSize: Dp = 8.dp,
    minDotSize: Dp = 4.dp,
    space: Dp = 8.dp,
    orientation: PagerIndicatorOrientation = PagerIndicatorOrientation.Horizontal
) {
    // The click handling is chained onto the caller's modifier, and gets the same dot count, page
    // count, position and orientation that drive drawing.
    val dotClickModifier = modifier.onDotClick(dotCount, pageCount, currentPageFraction, orientation = orientation)

    // dotClickModifier is passed instead of modifier, so the caller's modifier reaches the
    // internal composable only through the click chain.
    PagerIndicatorInternal(
        pageCount = pageCount,
        currentPageFraction = currentPageFraction,
        modifier = dotClickModifier,
        activeDotColor = activeDotColor,
        dotColor = dotColor,
        dotCount = dotCount,
        normalDotSize = normalDotSize,
        activeDotSize = activeDotSize,
        minDotSize = minDotSize,
        space = space,
        orientation = orientation
    )
}
