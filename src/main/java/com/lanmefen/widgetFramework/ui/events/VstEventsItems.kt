/*
 * Composables for rows of the events lists. EventItem draws one event card with fixed padding and
 * a test tag built from the event name, and sends each of its clicks to the matching handler on
 * state.actions. CalendarItem picks, per calendar row, the month grid or that same EventItem.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.ModifierCacheHolder

/**
 * One row of the schedule list: the event card, its clicks going to the screen's actions.
 */
@Composable
internal fun EventItem(event: EventDataModel, state: VstEventsViewStateHolder) {
    // Every click is a method reference on state.actions, so the card keeps no logic of its own.
    Event(
        modifier = Modifier
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
            .testTag(AccessibilityIds.scheduleItemAccessibilityId(event.name)),
        colorConfig = state.colorConfig,
        event = event,
        onEventClicked = state.actions::onEventClicked,
        onBuyTicketsClicked = state.actions::onBuyTicketsClicked,
        onBuyParkingClicked = state.actions::onBuyParkingClicked,
        onBuyPremiumClicked = state.actions::onBuyPremiumClicked,
    )
}

/**
 * One row of the calendar list: a month grid, or an event of the chosen day.
 */
@Composable
internal fun CalendarItem(
    row: VstEventsRow,
    config: WidgetColorConfig,
    state: VstEventsViewStateHolder,
    modifierCache: ModifierCacheHolder,
    listState: LazyListState,
) {
    // A Month row gets the grid with the shared modifier cache and list state. An Event row reuses
    // EventItem, so calendar events look like schedule events.
    when (row) {
        is VstEventsRow.Month -> EventMonthView(
            modifierCacheHolder = modifierCache,
            monthConfig = row.monthConfig,
            colorConfig = config,
            onDayChanged = state.actions::onDayChanged,
            stateHolder = state,
            listState = listState
        )

        is VstEventsRow.Event -> EventItem(row.data, state)
    }
}
