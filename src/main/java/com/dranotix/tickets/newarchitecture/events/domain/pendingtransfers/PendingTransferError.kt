package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers

/**
 * Errors specific to pending transfers, beside the generic and network errors of BaseResult.
 */
sealed class PendingTransferError {
    /** Polling reported that the accepted transfer failed. */
    data object AcceptTransferFailed : PendingTransferError()
}
