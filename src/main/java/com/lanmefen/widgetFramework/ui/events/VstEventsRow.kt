/*
 * Rows of the events list, each either a calendar month or an event, keyed by its model id as a
 * string and tagged with a fixed type string.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

sealed class VstEventsRow(val id: String, val type: String) {
    data class Month(val monthConfig: CalendarMonthConfig) : VstEventsRow(monthConfig.id.toString(), "month")

    data class Event(val data: EventDataModel) : VstEventsRow(data.id.toString(), "_event_")
}
