package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

private class EventListItemContentType(
    private val items: List<EventDataModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type is used; the lookup only checks the index.
        items[index]
        // Null gives every event row the same content type.
        return null
    }
}
