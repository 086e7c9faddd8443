/*
 * Forwards just the nullable error banner field of each incoming view-model state to the wrapped
 * downstream collector.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.FlowCollector

class ErrorBannerStateCollector(
    private val collector: FlowCollector<EventsViewModel.ErrorBannerState?>
) : FlowCollector<EventsViewModel.State> {
    override suspend fun emit(state: EventsViewModel.State) {
        collector.emit(state.errorBannerState)
    }

}
