/*
 * Handles a tap on a calendar day. When the day has events, it reports the day key, waits briefly,
 * then animates the list to the index held by the view-state holder. It logs a warning or an info
 * message for the two outcomes.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.lazy.LazyListState
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarDay
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import kotlinx.coroutines.delay

// Selects the tapped day and scrolls the list to that day's first event
suspend fun calendarDayScrollEffect(calendarDay: CalendarDay, onDayChanged: ((Long) -> Unit), day: CalendarDay, listState: LazyListState, stateHolder: VstEventsViewStateHolder) {
    if (!calendarDay.hasEvents) {
        WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Schedule Calendar Widget"); put("value", "No events found for selected date") }, LogLevel.LEVEL_2, LogType.WARNING)
        // Days without events leave the selection and the scroll position unchanged.
        return
    }

    onDayChanged(day.dayKey)
    // The 200 ms pause comes before selectedDayEventIndex is read, so any state update started by
    // onDayChanged has time to land first.
    delay(200)
    listState.animateScrollToItem(stateHolder.selectedDayEventIndex)
    WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Schedule Calendar Widget"); put("value", "Selected date has events") }, LogLevel.LEVEL_2, LogType.INFO)
}
