/*
 * Maps schedule-screen tab indices to the two tabs.
 */
package com.lanmefen.widgetFramework.ui.events

enum class ScheduleTab(val index: Int, val tabName: String) {
    List(0, "Schedule"),
    Calendar(1, "Calendar")
}

fun Int.toScheduleTab(): ScheduleTab {
    // Any index other than 0, including negatives, maps to Calendar.
    return if (this == 0) ScheduleTab.List else ScheduleTab.Calendar
}
