/*
 * Draws a segmented tab control of fixed width, centred inside a box that takes the caller's
 * modifier. Taps are reported through onTabChanged. The current tab is looked up by index in
 * tabNames. Each label is one ellipsized line whose weight shows selection, with the theme and
 * text colour taken from the colour config.
 */
package com.evdera.sportsCore.ui.segmentedControlPanel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.widgets.SegmentedControl
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

@Composable
fun SegmentedControlPanel(
    modifier: Modifier,
    tabNames: List<String>,
    currentTabIndex: Int,
    colorConfig: WidgetColorConfig,
    onTabChanged: (Int) -> Unit,
) {
    // With no tab names nothing is drawn, not even the outer box.
    if (tabNames.isEmpty()) {
        return
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Selection is passed as the tab's name, not its index. An index outside tabNames falls
        // back through orEmpty instead of throwing. Labels use bold when selected and medium
        // otherwise, both at 11sp.
        SegmentedControl(
            modifier = Modifier.width(241.dp),
            data = tabNames,
            selected = tabNames.getOrNull(currentTabIndex).orEmpty(),
            isLightTheme = colorConfig.useLightTheme,
            onTabChanged = onTabChanged,
            content = { text, isSelected ->
                Text(
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = (if (isSelected) fontBold else fontMedium).copy(
                        fontSize = 11.sp,
                        color = colorConfig.mainTextColor,
                    ),
                )
            },
        )
    }
}
