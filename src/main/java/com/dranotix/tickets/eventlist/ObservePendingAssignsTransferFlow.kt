/*
 * Exposes a PendingTicketsToastState flow as a flow of nullable PendingTransfer. It does this by
 * wrapping each downstream collector in ObservePendingAssignsTransferCollector.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastState
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePendingAssignsTransferFlow(
    private val flow: Flow<PendingTicketsToastState>
) : Flow<PendingTransfer?> {
    /**
     * Each collect call collects the upstream flow again and emits exactly one value per upstream
     * state, with no filtering.
     */
    override suspend fun collect(collector: FlowCollector<PendingTransfer?>) {
        flow.collect(ObservePendingAssignsTransferCollector(collector))
    }
}
