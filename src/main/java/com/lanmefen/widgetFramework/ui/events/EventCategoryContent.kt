/*
 * Renders one category filter row of a lazy list. The row index picks a category from items, and
 * FilterItem draws it with that index, the click handler and the shared view state.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel

private class EventCategoryContent(
    private val items: List<EventCategoryDataModel>,
    private val handleFilterClick: (Int, EventCategoryDataModel) -> Unit,
    private val state: VstEventsViewStateHolder
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws IndexOutOfBoundsException if the list asks for a row that items does
        // not hold.
        val eventCategoryDataModel = items[index]
        FilterItem(
            eventCategoryDataModel,
            index,
            handleFilterClick,
            state
        )
    }
}
