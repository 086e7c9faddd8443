/*
 * Holds one price entry as a currency and a Double amount, plus optional typed description,
 * description text and type.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

data class TicketPriceBreakdownUI(
    val currency: String,
    val amount: Double,
    val description: TmxEventTicketsResponseBody.BreakdownPrice.Description?,
    val descriptionString: String?,
    val type: String?,
)
