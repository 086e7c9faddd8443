/*
 * Maps each list index to that schedule row's type value.
 */
package com.evdera.sportsCore.ui.schedule

class ScheduleComposeListContentType(private val items: List<ScheduleRow>) : (index: Int) -> Any {
    override fun invoke(index: Int): Any {
        return items[index].type
    }
}
