/*
 * Views a state flow as an error banner flow; each collect runs the upstream through
 * ErrorBannerStateCollector, so equal banner values repeat unfiltered.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorBannerStateFlow(
    private val flow: Flow<EventsViewModel.State>
) : Flow<EventsViewModel.ErrorBannerState?> {
    override suspend fun collect(collector: FlowCollector<EventsViewModel.ErrorBannerState?>) {
        flow.collect(ErrorBannerStateCollector(collector))
    }

}
