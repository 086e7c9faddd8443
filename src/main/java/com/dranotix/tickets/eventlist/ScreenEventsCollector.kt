/*
 * Passes each state's upcoming or past event list downstream, depending on the view's screen type.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.event_tickets.EventsScreenType
import kotlinx.coroutines.flow.FlowCollector

class ScreenEventsCollector(
    private val collector: FlowCollector<List<TmxEventListModel.EventInfo>?>,
    private val view: TmxEventListView
) : FlowCollector<EventsViewModel.State> {

    override suspend fun emit(state: EventsViewModel.State) {
        collector.emit(
            when (view.screenType) {
                EventsScreenType.UPCOMING -> state.upcomingEvents
                EventsScreenType.PAST -> state.pastEvents
            }
        )
    }
}
