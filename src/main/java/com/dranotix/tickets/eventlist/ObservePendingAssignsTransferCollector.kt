/*
 * Adapts a collector of nullable PendingTransfer so it can receive PendingTicketsToastState
 * values, passing on each state's pendingTransferState.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastState
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

import kotlinx.coroutines.flow.FlowCollector

class ObservePendingAssignsTransferCollector(
    private val collector: FlowCollector<PendingTransfer?>
) :
    FlowCollector<PendingTicketsToastState> {
    /**
     * A null pendingTransferState is forwarded as null instead of being skipped.
     */
    override suspend fun emit(value: PendingTicketsToastState) {
        collector.emit(value.pendingTransferState)
    }
}
