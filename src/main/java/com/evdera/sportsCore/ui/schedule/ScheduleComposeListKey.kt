/*
 * Turns a two-argument key function into a per-index key lookup over items.
 */
package com.evdera.sportsCore.ui.schedule

class ScheduleComposeListKey(private val key: (index: Int, item: Any?) -> Any, private val items: List<Any?>) :
    (index: Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
