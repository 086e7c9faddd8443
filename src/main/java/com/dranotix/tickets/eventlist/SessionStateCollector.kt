/*
 * Forwards only the session state of each incoming view-model state to the wrapped session state
 * collector.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.FlowCollector

class SessionStateCollector(
    private val collector: FlowCollector<EventsViewModel.SessionState>
) : FlowCollector<EventsViewModel.State> {
    override suspend fun emit(state: EventsViewModel.State) {
        collector.emit(state.sessionState)
    }

}
