/*
 * Views a state flow as a session state flow; each collect starts its own upstream collection,
 * which SessionStateCollector maps to session states.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStateFlow(
    private val flow: Flow<EventsViewModel.State>
) : Flow<EventsViewModel.SessionState> {
    override suspend fun collect(collector: FlowCollector<EventsViewModel.SessionState>) {
        flow.collect(
            SessionStateCollector(collector)
        )
    }
}
