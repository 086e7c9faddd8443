package com.lanmefen.widgetFramework.extensions

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * Returns the bounds of this layout in window coordinates.
 */
fun LayoutCoordinates.toRect(): Rect {
    val position = positionInWindow()
    // Size and window position are both in pixels. For example, position (10, 20) with size 100x50
    // gives right 110 and bottom 70.
    return Rect(position.x, position.y, position.x + size.width, position.y + size.height)
}
