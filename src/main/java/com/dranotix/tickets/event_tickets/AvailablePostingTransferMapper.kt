package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/** Picks the tickets that can still be posted for resale and those that can still be transferred. */
class AvailablePostingTransferMapper {
    fun getAvailablePostingTransferTickets(tickets: List<EventTicket>) = TicketsFetcher.PostingTransferTickets(
        postingTickets = tickets.filter { it.postingStatus == EventTicket.PostingStatus.AVAILABLE },
        transferTickets = tickets.filter { it.transferStatus == EventTicket.TransferStatus.AVAILABLE },
    )
}
