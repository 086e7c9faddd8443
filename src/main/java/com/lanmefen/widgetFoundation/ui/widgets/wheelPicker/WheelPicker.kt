package com.lanmefen.widgetFoundation.ui.widgets.wheelPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * A vertical wheel of count rows, visibleItemsCount of them in view, that snaps a row to the centre.
 * Each time the wheel comes to rest after a scroll (or a tap on a row), onSelected gets the centred
 * index; a non-null result scrolls the wheel to that index.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    count: Int,
    visibleItemsCount: Int = 3,
    size: DpSize = DpSize(128.dp, 128.dp),
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSelected: (snappedIndex: Int) -> Int? = { null },
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val itemHeight = size.height / visibleItemsCount
    val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = startIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState, SnapPosition.Center)
    val scope = rememberCoroutineScope()
    val currentOnSelected = rememberUpdatedState(onSelected)

    LaunchedEffect(lazyListState) {
        // The first value is the resting state before any scroll: only ends of scrolls count.
        snapshotFlow { lazyListState.isScrollInProgress }
            .drop(1)
            .filter { !it }
            .collect {
                val index = lazyListState.centeredIndex() ?: return@collect
                currentOnSelected.value(index)?.let { lazyListState.animateScrollToItem(it) }
            }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            Box(
                modifier = Modifier
                    .size(size.width, itemHeight)
                    .let { m -> selectorProperties.border?.let { m.border(it, selectorProperties.shape) } ?: m }
                    .background(selectorProperties.color, selectorProperties.shape)
            )
        }
        LazyColumn(
            modifier = Modifier.size(size),
            state = lazyListState,
            // The padding lets the first and last rows reach the centre.
            contentPadding = PaddingValues(vertical = (size.height - itemHeight) / 2),
            flingBehavior = flingBehavior,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(count) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .clickable { scope.launch { lazyListState.animateScrollToItem(index) } },
                    contentAlignment = Alignment.Center
                ) {
                    content(index)
                }
            }
        }
    }
}

/** The index of the row whose centre is nearest the centre of the viewport, null when none is laid out. */
private fun LazyListState.centeredIndex(): Int? {
    val info = layoutInfo
    val viewportCenter = (info.viewportStartOffset + info.viewportEndOffset) / 2
    return info.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - viewportCenter) }?.index
}
