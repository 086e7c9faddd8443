/*
 * Gives each category row a lazy-list key by passing the row's index and its category to the
 * supplied key function.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel

private class EventCategoryKey(
    private val key: (index: Int, item: EventCategoryDataModel) -> Any,
    private val items: List<EventCategoryDataModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
