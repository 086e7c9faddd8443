package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdera.designSystem.DesignSystem
import com.evdera.designSystem.DsColor
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.lanmefen.widgetFoundation.ui.widgets.SegmentedControl

/**
 * Draws a segmented control 28 dp tall, with each label on one line at 11 sp, cut with an ellipsis
 * when too long. The selected label is semibold. Labels are black in light mode and white
 * otherwise. onTabChanged goes straight to the widget and does nothing by default.
 */
@Composable
fun SegmentedControls(
    modifier: Modifier,
    tabNames: ImmutableList<String>,
    currentTabIndex: Int,
    onTabChanged: (index: Int) -> Unit = {}
) {
    // Colors and font styles are read from DesignSystem.config on each composition.
    val config = DesignSystem.config
    val colors = config.colors
    val fontStyle = config.fontStyle

    // An empty list draws nothing. An out-of-range index, such as 3 with two names, makes
    // getOrNull return null, so an empty string is passed as the selection.
    if (tabNames.isNotEmpty()) {
        // The widget takes the selected tab's name rather than its index.
        SegmentedControl(
            modifier.then(Modifier.height(28.dp)),
            tabNames,
            tabNames.getOrNull(currentTabIndex) ?: "",
            colors.isLightMode,
            onTabChanged
        ) { text, isSelected ->
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = (if (isSelected) fontStyle.textStyleSemiBold else fontStyle.textStyleNormal).copy(
                    color = if (colors.isLightMode) DsColor.black else DsColor.white,
                    fontSize = 11.sp
                )
            )
        }
    }
}
