package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel

private class EventCategoryContentType(
    private val items: List<EventCategoryDataModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type is used; the lookup only checks the index.
        items[index]
        // Null gives every category row the same content type.
        return null
    }
}
