package com.dranotix.tickets.transfer

import com.dranotix.tickets.eventlist.EventSource

/** Told how cancelling a ticket transfer from CancelTransferView goes. */
interface TmxCancelTransferListener {
    fun onTransferCancelResponse(tmxCancelTransferResponseBody: TmxCancelTransferResponseBody?, eventSource: EventSource)
    fun onTransferCancelError()
    fun showCancelWebPage(eventId: String, eventSource: EventSource, forcedHostEvent: Boolean, isGlobal: Boolean)
    fun onDismissDialog()
}
