/*
 * Holds one mode entry for display, with flags for selection and last position.
 */
package com.lanmefen.widgetFramework.ui.changeMode

data class WidgetModeItem(
    val id: String,
    val name: String,
    val isLastItem: Boolean,
    val isSelected: Boolean,
)
