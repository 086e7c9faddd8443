package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody

/** Gives each ticket that is posted for resale its posting (matched on the posting id). */
class TicketPostingMapper {
    fun map(
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        postings: List<TmxPostingDetailsResponseBody.TmxPostingItem>,
    ) {
        tickets.forEach { ticket ->
            postings.firstOrNull { it.postingId != null && it.postingId == ticket.mSeatPostingId }
                ?.let { ticket.mPosting = it }
        }
    }
}
