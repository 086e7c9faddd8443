/*
 * Holds fixed track and thumb colors for a segmented control, with one variant for light
 * appearance and one for dark.
 */
package com.lanmefen.widgetFramework.ui.widgets

import androidx.compose.ui.graphics.Color

private sealed class SegmentedControlColorConfig(
    val trackColor: Color,
    val thumbColor: Color,
) {
    internal data object Light : SegmentedControlColorConfig(Color(0xFFEEEEEF), Color.White)
    internal data object Dark : SegmentedControlColorConfig(Color(0x40767680), Color(0xFF636366))
}
