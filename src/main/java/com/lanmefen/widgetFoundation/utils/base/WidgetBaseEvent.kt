/*
 * Closed set of screen events: back navigation, an error carrying a message, and refresh.
 */
package com.lanmefen.widgetFoundation.utils.base

sealed interface WidgetBaseEvent {
    data object BackClicked : WidgetBaseEvent
    class Error(val message: String) : WidgetBaseEvent
    class Refresh(val isPullToRefresh: Boolean = false) : WidgetBaseEvent
}
