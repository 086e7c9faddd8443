package com.lanmefen.widgetFoundation.ui.widgets.calendar

import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.getMonthKey
import com.lanmefen.widgetFoundation.extensions.resetToStartOfMonth
import java.util.Calendar

data class CalendarMonthConfig(val id: Int, val label: String, val days: List<CalendarDay>) {
    companion object {
        /**
         * Mutates the given calendar, which no longer holds the input date afterwards.
         */
        fun create(
            calendar: Calendar,
            eventMap: Map<Long, List<CalendarEvent>>,
            labelPattern: String = "MMM yyyy",
            eventCategoriesForDayMapper: (List<CalendarEvent>) -> List<CalendarEventCategory> = { listOf() }
        ): CalendarMonthConfig {
            // Label, weekday and month key are read before the calendar is moved below.
            val label = calendar.time.displayDateWith(labelPattern)
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the offset is 0..6 cells.
            val startOffset = dayOfWeek - 1
            val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val monthKey = calendar.getMonthKey()
            val isMonthInSixRows = maxDayOfMonth + startOffset > 28
            // For example, 31 days with offset 5 gives 36, which is over 35, so six weeks.
            val isMonthInSevenRows = maxDayOfMonth + startOffset > 35

            // grid size in cells: 4, 5 or 6 weeks depending on offset and month length
            val totalPossibleCells = when {
                isMonthInSevenRows -> {
                    7 * 6
                }
                isMonthInSixRows -> {
                    7 * 5
                }
                else -> {
                    7 * 4
                }
            }

            val daysList = mutableListOf<CalendarDay>()

            // move to start of month
            calendar.resetToStartOfMonth()

            // adjust to the start offset
            if (startOffset > 0) {
                // Calendar.add rolls back into the previous month; offset 3 starts three days
                // before the 1st.
                calendar.add(Calendar.DAY_OF_MONTH, -startOffset)
            }

            // fill the grid day by day, starting from the offset
            for (cellNum in 0 until totalPossibleCells) {
                val currentMonthKey = calendar.getMonthKey()
                val currentDayKey = calendar.getDayKey()
                // Days without an entry get an empty list and hasEvents false.
                val eventsForDay = eventMap[currentDayKey].orEmpty()
                val dayNumber = calendar.get(Calendar.DAY_OF_MONTH).toString()
                daysList.add(
                    CalendarDay(
                        dayKey = currentDayKey,
                        // if the month key calculated for the start of the month does not equal the currently
                        // iterated day's month key then the day belongs to a neighbouring month
                        isFromOffset = monthKey != currentMonthKey,
                        hasEvents = eventsForDay.isNotEmpty(),
                        dayNumber = dayNumber,
                        events = eventsForDay,
                        eventDayCategories = eventCategoriesForDayMapper(eventsForDay)
                    )
                )
                // step forward one day
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // id is the month key read before iteration, not the last cell's.
            return CalendarMonthConfig(
                id = monthKey,
                label = label,
                days = daysList
            )
        }
    }
}
