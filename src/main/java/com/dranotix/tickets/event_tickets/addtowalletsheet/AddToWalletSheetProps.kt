package com.dranotix.tickets.event_tickets.addtowalletsheet

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/**
 * What decides whether adding a sender's ticket to the wallet first asks (AddToWalletBottomSheet)
 * about all the order's tickets or the member's own: the tickets that can be assigned, and the
 * settings that turn the question off or assign on.
 */
class AddToWalletSheetProps(
    val availableTickets: List<EventTicket>?,
    val disableAddToWalletAssignMessaging: Boolean,
    private val assignEnabled: Boolean,
) {
    fun isAssignEnabled(): Boolean = assignEnabled
}
