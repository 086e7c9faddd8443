/*
 * Draws a row of small circles that tracks a horizontal pager, with one circle per page but only a
 * few visible at a time. The row width fits at most indicatorCount circles, and a LazyRow scrolls
 * the rest into view. When the pager's current page changes, an effect animates the row so that
 * page's circle sits mid-row. Each circle's scale comes from where its index lies relative to the
 * current page: circles at the visible edges shrink to half size, and the selected circle is
 * filled rather than outlined.
 */
package com.lanmefen.widgetFramework.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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

import com.lanmefen.widgetFramework.managers.WidgetFwkManager

@Composable
fun ScrollablePagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    itemCount: Int,
    initPageIndex: Int,
    indicatorCount: Int = 5,
    indicatorSize: Dp = 9.dp,
    space: Dp = 4.dp,
    activeColor: Color = WidgetFwkManager.appConfiguration.colorConfig.mainTextColor,
    inActiveColor: Color = WidgetFwkManager.appConfiguration.colorConfig.mainTextColor

) {
    val lazyListState = rememberLazyListState(initPageIndex)
    // Visible circle count is itemCount capped at indicatorCount; for example, 3 pages with a cap
    // of 5 gives 3.
    val indicatorsCount = if (itemCount == 0) {
        0
    } else if (itemCount < indicatorCount) {
        itemCount
    } else {
        indicatorCount
    }
    // The sum is n circles plus n-1 gaps; 5 circles of 9dp with 4dp gaps gives 45 + 16 = 61dp.
    val lazyRowWidth = (indicatorSize * indicatorsCount) + (space * (indicatorsCount - 1))

    val indicatorWidthInPx = with(LocalDensity.current) { indicatorSize.toPx() }
    // derivedStateOf limits recomposition of the items to real page changes.
    val currentPage by remember { derivedStateOf { pagerState.currentPage } }

    // Keep the indicator of the current page centered in the visible row
    LaunchedEffect(pagerState.currentPage) {
        val visibleRowWidth = lazyListState.layoutInfo.viewportSize.width
        // The offset is half a circle minus half the viewport; with a 24px circle and a 200px
        // viewport it is 12 - 100 = -88.
        lazyListState.animateScrollToItem(
            pagerState.currentPage,
            (indicatorWidthInPx / 2 - visibleRowWidth / 2).toInt()
        )
    }

    LazyRow(
        modifier = modifier.width(lazyRowWidth),
        contentPadding = PaddingValues(vertical = space),
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(space)
    ) {
        // One circle exists for every page, and the fixed row width clips the rest.
        items(itemCount) { index ->
            val isSelectedItem = index == currentPage
            // With a cap of 5, when the current page is 0 or 1, indices 4 and up shrink.
            val isLeftNeighbour =
                (currentPage < indicatorCount / 2) && (index >= indicatorCount - 1)
            // With 10 pages and current page 4, indices 6 through 9 shrink.
            val isRightNeighbour =
                ((currentPage > indicatorCount / 2) || (currentPage == indicatorCount / 2)) && index >= ((currentPage + (indicatorCount / 2))) && (index <= (itemCount - (indicatorCount / 2)) + 1)
            // With the same case, indices 0 through 2 shrink on the left.
            val isDisappearingItem =
                (index <= (currentPage - (indicatorCount / 2))) && (currentPage > indicatorCount / 2 && index < (itemCount - indicatorCount + 1))
            val isNeighbour = isLeftNeighbour || isRightNeighbour
            // Edge indicators are drawn smaller to hint that more pages exist
            val scale = if (!isSelectedItem) {
                if (isDisappearingItem || isNeighbour) 0.5f else 0.8f
            } else 0.8f

            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // The graphicsLayer scale leaves layout size unchanged, so gaps stay
                        // fixed.
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(CircleShape)
                    .size(indicatorSize)
                    .drawBehind {
                        // The circle defaults to the box center and half its size, and only the
                        // selected page is filled.
                        drawCircle(
                            color = if (isSelectedItem) activeColor else inActiveColor,
                            style = if (isSelectedItem) Fill else Stroke(1.5.dp.toPx())
                        )
                    }
            )
        }
    }
}
