/*
 * Shows a scrolling row of page dots for a Compose pager that keeps the current page's dot
 * centered and shows at most indicatorCount dots at a time. The pager's current page drives two
 * things. It triggers a scroll effect that moves the LazyRow so that dot sits mid-viewport, and it
 * sets each dot's scale and look. The current dot is filled with activeColor at full scale. Every
 * other dot is an inActiveColor outline at 0.8 scale, or at 0.5 when it lies toward the edges of
 * the window.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ScrollablePagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    itemCount: Int,
    initPageIndex: Int,
    indicatorCount: Int = 5,
    indicatorSize: Dp = 8.dp,
    space: Dp = 4.dp,
    activeColor: Color = Color.Black,
    inActiveColor: Color = Color.White
) {
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = initPageIndex,
        initialFirstVisibleItemScrollOffset = 0
    )

    /*
        Number of visible indicators, used for the row width
    */
    val listSize = when {
        itemCount == 0 -> 0
        // With fewer pages than indicatorCount the row shrinks to fit them, so 3 pages with the
        // default 5 gives 3 dots.
        itemCount < indicatorCount -> itemCount
        else -> indicatorCount
    }
    // Matches Arrangement.spacedBy below: 5 dots of 8.dp with 4.dp gaps give 40 + 16 = 56.dp.
    val indicatorsWidth = (indicatorSize * listSize) + (space * (listSize - 1))

    /*
        Indicator size in pixels, used to center the current indicator
   */
    val indicatorSizePx = with(LocalDensity.current) { indicatorSize.toPx() }

    /*
        Current page derived from PagerState
     */
    val currentPage = remember {
        // Item recomposition reads this derived value, so it only invalidates when the page number
        // actually changes.
        derivedStateOf {
            pagerState.currentPage
        }
    }

    // Re-runs on each page change and cancels any scroll still animating. With a 150px viewport
    // and 21px dots the offset is 10.5 − 75 = −64.5, truncated to −64.
    LaunchedEffect(key1 = pagerState.currentPage){
        /*
            画面の中で常に中央にさせるためのオフセット値
            indicatorSizeの半分（インジゲーター部分の中央を基準にさせる）- 表示領域の中央
       */
        val offset = ((indicatorSizePx / 2) - (lazyListState.layoutInfo.viewportSize.width / 2)).toInt()
        lazyListState.animateScrollToItem(
            index = pagerState.currentPage,
            scrollOffset = offset
        )
    }

    LazyRow(
        modifier = modifier
            .width(indicatorsWidth),
        contentPadding = PaddingValues(vertical = space),
        horizontalArrangement = Arrangement.spacedBy(space),
        state = lazyListState
    ) {
        items(
            count = itemCount
        ) {
            // isFinishEdge is for when the current page is in the first half of the window. With 5
            // dots and page 1, dots 4 onward shrink to half.
            val isCurrentPage = it == currentPage.value
            val isFinishEdge = (currentPage.value < indicatorCount / 2
                    && it >= indicatorCount - 1)

            // With 10 pages, 5 dots and page 4, dots 6 through 9 satisfy this and shrink to half.
            val isStartEdge = (currentPage.value >= indicatorCount / 2
                    && it >= currentPage.value + (indicatorCount / 2)
                    && it <= itemCount - (indicatorCount / 2) + 1)

            // For the same case, dots 0 to 2 are both at or before page 2 and below index 6, so
            // both flags hold and they shrink to half.
            val isFullWidthSmall = it <= currentPage.value - (indicatorCount / 2)
            val isFullWidthBig =
                currentPage.value > indicatorCount / 2
                        && it < itemCount - indicatorCount + 1

            // Current page is full size, edge indicators are shrunk to half, the rest slightly
            Box(
                modifier = Modifier.graphicsLayer {
                    // The current dot can never match the edge flags, so it stays at 1.0. All
                    // other dots fall through to 0.8.
                    scaleX = when {
                        isCurrentPage -> 1.0f
                        isFullWidthSmall && isFullWidthBig -> 0.5f
                        isStartEdge || isFinishEdge -> 0.5f
                        else -> 0.8f
                    }
                    // Uses the same rule as scaleX so dots stay round.
                    scaleY = when {
                        isCurrentPage -> 1.0f
                        isFullWidthSmall && isFullWidthBig -> 0.5f
                        isStartEdge || isFinishEdge -> 0.5f
                        else -> 0.8f
                    }
                }.clip(CircleShape)
                .size(indicatorSize)
                .drawBehind {
                    // The default radius is half the box, so the clip trims the outer half of the
                    // 3.dp stroke.
                    drawCircle(
                        color = if (isCurrentPage) activeColor else inActiveColor,
                        style = if (isCurrentPage) Fill else Stroke(
                            width =
                            3.dp
                                    .toPx()
                        )
                    )
                }
            )
        }
    }
}
