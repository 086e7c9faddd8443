package com.dranotix.tickets.util

import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/** Addresses of an event's transfers on the tickets server. */
object TransferUrlUtils {

    fun getEventTransfersUrl(eventId: String?): String =
        "${TmxGlobalConstants.TMX_BASE_URL}${TmxGlobalConstants.TMX_URL_CONFIG}/events/$eventId/transfers.json"

    /** A new transfer of the ticket's event. */
    fun getTransferUrl(ticket: EventTicket): String = getEventTransfersUrl(ticket.mEventId ?: ticket.mUniqueId)

    /** A new transfer that the member's device verification token (MFA) vouches for. */
    fun getTransferUrlForMfa(ticket: EventTicket): String =
        getTransferUrl(ticket).removeSuffix(".json") + "/verified.json"
}
