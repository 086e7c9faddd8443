/*
 * Draws a segmented control in Compose from any list of items, taking the track and thumb colors
 * from one of two fixed palettes chosen by the theme flag.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The track color fills the whole control, and the thumb color fills only the selected item; the
 * two nested objects are the only palettes.
 */
private sealed class SegmentedControlColorConfig private constructor (
    val trackColor: Color,
    val thumbColor: Color
) {
    data object Light : SegmentedControlColorConfig(
        trackColor = Color(0xFFEEEEEF),
        thumbColor = Color.White,
    )

    data object Dark : SegmentedControlColorConfig(
        trackColor = Color(0x40767680),
        thumbColor = Color(0xFF636366),
    )
}

/**
 * iOS-style segmented control: the items share the width of a rounded track, and the selected one
 * sits on the thumb. A tap reports the item's index; the caller moves the selection.
 */
@Composable
fun <T> SegmentedControl(
    modifier: Modifier = Modifier,
    data: List<T>,
    selected: T,
    isLightTheme: Boolean,
    onTabChanged: (Int) -> Unit,
    content: @Composable (item: T, isSelected: Boolean) -> Unit,
) {
    // Any value other than true, meaning a dark theme, selects the Dark palette.
    val colors = if (isLightTheme) SegmentedControlColorConfig.Light else SegmentedControlColorConfig.Dark
    Row(
        modifier = modifier
            .background(colors.trackColor, RoundedCornerShape(8.dp))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        data.forEachIndexed { index, item ->
            val isSelected = item == selected
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(if (isSelected) Modifier.background(colors.thumbColor, RoundedCornerShape(7.dp)) else Modifier)
                    .clickable { onTabChanged(index) }
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                content(item, isSelected)
            }
        }
    }
}
