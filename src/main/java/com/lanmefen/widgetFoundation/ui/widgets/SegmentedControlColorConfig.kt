package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.ui.graphics.Color

/**
 * The private constructor means Light and Dark are the only configurations.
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
