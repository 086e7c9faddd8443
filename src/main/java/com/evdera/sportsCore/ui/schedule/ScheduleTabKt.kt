/*
 * Maps a tab index to a tab; any value but 0 gives Calendar.
 */
@file:JvmName("ScheduleTabKt")

package com.evdera.sportsCore.ui.schedule

fun Int.toScheduleTab() = if (this == 0) ScheduleTab.List else ScheduleTab.Calendar
