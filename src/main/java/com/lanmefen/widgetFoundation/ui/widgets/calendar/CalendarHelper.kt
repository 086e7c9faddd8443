/*
 * Maps a weekday index, 0 for Sunday through 6 for Saturday, to a column label, in the
 * Sunday-first order CalendarMonthConfig uses for its grid offset. One overload returns fixed
 * abbreviations, the other string resources; both give an empty string outside 0..6.
 */
package com.lanmefen.widgetFoundation.ui.widgets.calendar

import android.content.Context
import com.lanmefen.widgetFoundationFramework.R

object CalendarHelper {

    fun getDayName(index: Int): String = when (index) {
        0 -> { "SUN" }
        1 -> { "MON" }
        2 -> { "TUE" }
        3 -> { "WED" }
        4 -> { "THU" }
        5 -> { "FRI" }
        6 -> { "SAT" }
        else -> { "" }
    }

    /**
     * Resolves each label through the given Context.
     */
    fun getDayName(index: Int, context: Context): String = when (index) {
        0 -> {
            context.getString(R.string.widget_sun)
        }
        1 -> {
            context.getString(R.string.widget_mon)
        }
        2 -> {
            context.getString(R.string.widget_tue)
        }
        3 -> {
            context.getString(R.string.widget_wed)
        }
        4 -> {
            context.getString(R.string.widget_thu)
        }
        5 -> {
            context.getString(R.string.widget_fri)
        }
        6 -> {
            context.getString(R.string.widget_sat)
        }
        else -> {
            ""
        }
    }
}
