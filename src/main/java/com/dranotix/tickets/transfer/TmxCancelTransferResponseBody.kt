package com.dranotix.tickets.transfer

/** The answer to a transfer's cancel request; CancelTransferNetworkRequest keeps the polling rate in milliseconds. */
data class TmxCancelTransferResponseBody(
    val pollingRate: Long? = null,
)
