/*
 * Lays out a one-line section header: a title that takes all the width left over and, only when
 * viewAll is true, a trailing button whose taps go to onViewAllClick. The default text style is
 * bold 14 sp in the config's main text colour, and both test tags default to empty strings.
 */
package com.lanmefen.widgetFoundation.ui.widgets.headerViewAll

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.widgets.viewAllButton.ViewAllButton
import com.lanmefen.widgetFoundation.utils.compose.fontBold

/**
 * A widget's section header: the title at the start and, when viewAll is set, the "View all"
 * button at the end, which calls onViewAllClick.
 */
@Composable
fun HeaderViewAll(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    title: String,
    viewAll: Boolean,
    fontStyle: TextStyle = fontBold.copy(fontSize = 14.sp, color = colorConfig.mainTextColor),
    onViewAllClick: () -> Unit = {},
    titleTestTag: String = "",
    viewAllTestTag: String = "",
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) measures the title after the button, so a long title ends in an ellipsis
        // instead of pushing the button out of the row.
        Text(
            text = title,
            style = fontStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f)
                .testTag(titleTestTag)
        )
        if (viewAll) {
            // The whole button area takes the click, not only its text.
            ViewAllButton(
                modifier = Modifier
                    .clickable { onViewAllClick() }
                    .testTag(viewAllTestTag),
                colorConfig = colorConfig
            )
        }
    }
}
