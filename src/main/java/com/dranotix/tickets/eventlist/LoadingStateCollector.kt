/*
 * Forwards only the isLoading flag of each view-model state to the wrapped Boolean collector,
 * emitting every value unfiltered.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<EventsViewModel.State> {
    override suspend fun emit(state: EventsViewModel.State) {
        collector.emit(state.isLoading)
    }

}
