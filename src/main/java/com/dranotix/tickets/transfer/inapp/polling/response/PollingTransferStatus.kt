package com.dranotix.tickets.transfer.inapp.polling.response

/** The state of a transfer that the client polls for. */
enum class PollingTransferStatus {
    ACCEPTED,
    COMPLETED,
    FAILED,
}
