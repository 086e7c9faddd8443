/*
 * Renders one event row of a lazy list. The index selects an event from items, and Event draws it
 * with the shared state's colors, sending row clicks and the three purchase buttons to
 * state.actions.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.AccessibilityIds

private class EventListItemContent(
    private val items: List<EventDataModel>,
    private val state: VstEventsViewStateHolder
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // The test tag comes from the event's name, so two events with the same name get the same
        // tag.
        val itemModifier = Modifier
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
            .testTag(AccessibilityIds.scheduleItemAccessibilityId(item.name))
            .semantics { eventSemantics(item) }
            .semantics { eventClickSemantics(item) }
        // Handlers are bound method references on state.actions, so each click calls that object's
        // method with whatever arguments Event passes.
        Event(
            modifier = itemModifier,
            colorConfig = state.colorConfig,
            dataModel = item,
            onClick = state.actions::onEventClicked,
            onBuyTickets = state.actions::onBuyTicketsClicked,
            onBuyParking = state.actions::onBuyParkingClicked,
            onBuyPremium = state.actions::onBuyPremiumClicked,
        )
    }
}
