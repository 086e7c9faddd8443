/*
 * Defines the schedule screen's two tabs, each with an index, a title resource and an
 * accessibility id.
 */
package com.evdera.sportsCore.ui.schedule

import com.evdera.sportscore.R

enum class ScheduleTab(val index: Int, val tabNameRes: Int, val accessibilityId: String) {
    List(0, R.string.core_schedule, "schedule_schedule_tab"),
    Calendar(1, R.string.core_calendar, "schedule_calendar_tab")
}
