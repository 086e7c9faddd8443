/*
 * Draws a horizontally scrolling tab row whose bottom indicator is sized to the selected tab's
 * label rather than the whole tab. Each tab reports its label width from text layout into a
 * per-tab state list. The indicator reads that list and the selected tab's position, then animates
 * its width and offset to centre itself under the label. Two entry points share this flow: one
 * builds labels from string resources, the other from plain strings.
 */
package com.lanmefen.widgetFoundation.ui.widgets.customTabs

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * Labels come from each item's string resource. Each tab's accessibility id is the given prefix
 * followed by its index, and the label text also carries the item's own id.
 */
@Composable
fun CustomTabsLayout(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    list: List<CustomTabItem>,
    onTabChanged: (Int) -> Unit,
    backgroundColor: Color,
    textColor: Color,
    indicatorColor: Color,
    accessibilityId: String = "",
) {
    // Captured outside the layout callback so pixel widths can be converted to dp inside it.
    val density = LocalDensity.current

    // Built per tab count with one 0.dp slot per tab, indexed by tab position; the indicator has zero width
    // until that tab's text is measured.
    val listWidth = remember(list.size) { mutableStateListOf<Dp>().also {
        for (i in list.indices) {
            it += 0.dp
        }
    } }

    // selectedIndex indexes both tabPositions and listWidth, so it must lie within the list's
    // indices.
    CustomScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = backgroundColor,
        contentColor = backgroundColor,
        edgePadding = 8.dp,
        indicator = {  tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.customTabIndicatorOffset(tabPositions[selectedIndex], listWidth[selectedIndex]),
                color = indicatorColor,
                height = 4.dp
            )
        }
    ) {
        // Each tab writes only its own slot in listWidth. A write to the selected slot changes
        // state the indicator reads, so the indicator is drawn again at the new width.
        list.forEachIndexed { index, item ->
            CustomTab(
                selected = selectedIndex == index,
                onClick = { onTabChanged(index) },
                accessibilityId = accessibilityId + index,
                text = {
                    Text(
                        text = stringResource(id = item.nameStringRes),
                        style = fontMedium.copy(
                            color = textColor,
                            fontSize = 12.sp
                        ),
                        modifier = Modifier.accessibilityId(item.accessibilityId),
                        onTextLayout = { tabTextLayoutResult ->
                            // Remember the measured text width so the indicator can follow it
                            val textSize = tabTextLayoutResult.size
                            with(density) {
                                // Adds 10.dp so the indicator runs slightly past the text. For
                                // example, 120px at density 2 gives 60.dp, which becomes 70.dp.
                                listWidth[index] = textSize.width.toDp().plus(10.dp)
                            }
                        }
                    )
                }
            )
        }
    }
}

/**
 * Same flow as CustomTabsLayout, but labels are plain strings at 14.sp. The selected label is
 * SemiBold, so its width, and with it the indicator, changes when the selection moves.
 */
@Composable
fun CustomTabs(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    list: List<String>,
    onTabChanged: (Int) -> Unit,
    backgroundColor: Color,
    textColor: Color,
    indicatorColor: Color,
    accessibilityId: String = "",
) {
    // Needed to convert the measured pixel width to dp in the layout callback below.
    val density = LocalDensity.current

    // One 0.dp slot per tab, rebuilt when the tab count changes; the indicator stays zero-width until measured.
    val listWidth = remember(list.size) { mutableStateListOf<Dp>().also {
        for (i in list.indices) {
            it += 0.dp
        }
    } }

    CustomScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = backgroundColor,
        contentColor = backgroundColor,
        edgePadding = 8.dp,
        indicator = {  tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.customTabIndicatorOffset(tabPositions[selectedIndex], listWidth[selectedIndex]),
                color = indicatorColor,
                height = 4.dp
            )
        }
    ) {
        // Accessibility ids here append the label string, not the index, so two tabs with the same
        // label get the same id.
        list.forEachIndexed { index, item ->
            CustomTab(
                selected = selectedIndex == index,
                onClick = { onTabChanged(index) },
                accessibilityId = accessibilityId + item,
                text =  {
                    Text(
                        text = item,
                        style = fontMedium.copy(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = if (selectedIndex == index) FontWeight.SemiBold else FontWeight.Normal
                        ),
                        onTextLayout = { tabTextLayoutResult ->
                            // Remember the measured text width so the indicator can follow it
                            val textSize = tabTextLayoutResult.size
                            with(density) {
                                // The same 10.dp padding as in CustomTabsLayout. It is re-measured
                                // whenever the font weight changes the label's layout.
                                listWidth[index] = textSize.width.toDp().plus(10.dp)
                            }
                        }
                    )
                }
            )
        }
    }
}

/**
 * A [Modifier] that offsets the tab indicator to match the size of the tabs.
 */
fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, tabWidth: Dp): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Only shows up in layout inspection tooling and has no effect on rendering.
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Animates over 250 ms from the previous width. A tab whose text is not yet measured has 0.dp,
    // so the indicator grows from nothing once the text has been measured.
    val animatedWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    // Centres the indicator in the tab: the tab midpoint minus half the width. With left 100.dp,
    // right 200.dp and width 70.dp, this gives 115.dp, so the indicator spans 115 to 185.dp around
    // the 150.dp centre.
    val animatedOffset by animateDpAsState(
        targetValue = (currentTabPosition.left + currentTabPosition.right - tabWidth) / 2,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    // Fills the row, pins content to the bottom-left, then shifts it by the animated offset.
    // Without wrapContentSize, the width constraint would not start from the row's left edge.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = animatedOffset)
        .width(animatedWidth)
}
