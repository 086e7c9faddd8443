package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarEventCategory

/**
 * Comparator for CalendarEventCategory that sorts them by name.
 *
 * This comparator is used to order event categories in ascending order of their names.
 */
class CalendarEventCategoryNameComparator : Comparator<CalendarEventCategory> {
    /**
     * Compares two [CalendarEventCategory] objects based on their names.
     *
     * @param o1 The first [CalendarEventCategory] to compare.
     * @param o2 The second [CalendarEventCategory] to compare.
     * @return A negative integer, zero, or a positive integer as the first argument
     *         is less than, equal to, or greater than the second.
     */
    override fun compare(
        o1: CalendarEventCategory,
        o2: CalendarEventCategory
    ): Int {
        // compareValues orders a null name before any non-null one. Otherwise names use String's
        // natural order, which is case-sensitive, so "Zoo" sorts before "apple".
        return compareValues(o1.name, o2.name)
    }
}
