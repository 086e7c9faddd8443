/*
 * Declares an event by its day key and category list.
 */
package com.lanmefen.widgetFoundation.ui.widgets.calendar

interface CalendarEvent {
    val dayKey: Long
    val categories: List<CalendarEventCategory>
}
