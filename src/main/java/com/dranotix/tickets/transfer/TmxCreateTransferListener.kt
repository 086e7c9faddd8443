package com.dranotix.tickets.transfer

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

/**
 * The host of the transfer dialog (its parent fragment or activity): told of a sent transfer, a
 * failed one, and the dialog's dismissal.
 */
interface TmxCreateTransferListener {
    fun onTransferCreateResponse(
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        transferResponseBody: TmxInitiateTransferResponseBody?
    )

    fun onTransferCreateError(error: TmxTransferError)

    fun onTransferCreateDismissed()
}
