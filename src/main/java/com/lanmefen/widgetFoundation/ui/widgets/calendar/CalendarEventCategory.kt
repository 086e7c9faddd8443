/*
 * Declares an event category by numeric id, name and optional icon URL.
 */
package com.lanmefen.widgetFoundation.ui.widgets.calendar

interface CalendarEventCategory {
    val id: Int
    val name: String
    val iconUrl: String?
}
