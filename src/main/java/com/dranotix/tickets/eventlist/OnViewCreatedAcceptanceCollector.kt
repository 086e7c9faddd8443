/*
 * Narrows EventsViewModel.State emissions to their pendingTransferAcceptanceState, for a collector
 * of nullable ContentState of PendingTransferDetails.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedAcceptanceCollector(
    private val collector: FlowCollector<ContentState<PendingTransferDetails>?>
) :
    FlowCollector<EventsViewModel.State> {
    /**
     * A null acceptance state is passed on rather than dropped.
     */
    override suspend fun emit(value: EventsViewModel.State) {
        collector.emit(value.pendingTransferAcceptanceState)
    }
}
