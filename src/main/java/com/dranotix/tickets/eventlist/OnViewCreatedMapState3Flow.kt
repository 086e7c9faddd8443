package com.dranotix.tickets.eventlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold mapping flow: upstream is collected only when this flow is.
 */
class OnViewCreatedMapState3Flow(
    private val flow: Flow<EventsViewModel.State>
) : Flow<EventsViewModel.ErrorBannerState?> {
    override suspend fun collect(collector: FlowCollector<EventsViewModel.ErrorBannerState?>) {
        flow.collect(OnViewCreatedMapState3Collector(collector))
    }

}
