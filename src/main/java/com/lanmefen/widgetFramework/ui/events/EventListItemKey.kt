/*
 * Gives each event row its lazy-list key by passing the row's index and its event to the supplied
 * key function.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

private class EventListItemKey(
    private val key: (index: Int, item: EventDataModel) -> Any,
    private val items: List<EventDataModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
