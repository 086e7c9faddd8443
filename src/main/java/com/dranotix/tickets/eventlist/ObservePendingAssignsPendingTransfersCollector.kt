/*
 * Adapts a collector of pending-transfer lists so it can receive PendingTicketsToastState values.
 * It forwards only each state's pendingTransfers list.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastState
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

import kotlinx.coroutines.flow.FlowCollector

class ObservePendingAssignsPendingTransfersCollector(
    private val collector: FlowCollector<List<PendingTransfer>>
) :
    FlowCollector<PendingTicketsToastState> {
    /**
     * Every incoming state is forwarded, so an equal list carried by consecutive states reaches
     * the downstream collector again.
     */
    override suspend fun emit(value: PendingTicketsToastState) {
        collector.emit(value.pendingTransfers)
    }
}
