/*
 * Holds one calendar grid cell's day, events and event categories.
 */
package com.lanmefen.widgetFoundation.ui.widgets.calendar

data class CalendarDay(
    val dayKey: Long,
    val dayNumber: String,
    val isFromOffset: Boolean,
    val hasEvents: Boolean,
    val events: List<CalendarEvent> = emptyList(),
    val eventDayCategories: List<CalendarEventCategory>
) {
    val event = events.firstOrNull()
    /**
     * Built from every field except eventDayCategories, using only each event's dayKey.
     */
    val key = "$dayKey$dayNumber$isFromOffset$hasEvents${events.map { it.dayKey }}"
}
