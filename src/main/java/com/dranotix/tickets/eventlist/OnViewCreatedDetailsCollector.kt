/*
 * Narrows EventsViewModel.State emissions to their pendingTransferDetailsState. It forwards one
 * value per state, null included, to a collector of nullable PendingTransferDetails.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedDetailsCollector(private val collector: FlowCollector<PendingTransferDetails?>) :
    FlowCollector<EventsViewModel.State> {
    override suspend fun emit(value: EventsViewModel.State) {
        collector.emit(value.pendingTransferDetailsState)
    }
}
