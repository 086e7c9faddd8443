/*
 * Converts a composable's coordinates to a window-space Rect; position (10,20) with size 100x50
 * gives Rect(10,20,110,70).
 */
package com.lanmefen.widgetFoundation.extensions

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

fun LayoutCoordinates.toRect() = Rect(
    positionInWindow().x,
    positionInWindow().y,
    positionInWindow().x + size.width,
    positionInWindow().y + size.height
)
