package com.dranotix.tickets.moreticketactions

import androidx.fragment.app.Fragment
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/** The ids of the tickets, in order; tickets without one are left out. */
fun getTicketIdsFromEventTickets(tickets: List<EventTicket>): List<String> = tickets.mapNotNull { it.mTicketId }

/**
 * Where a sheet would follow the more-ticket-actions web flow's state (EventTicketsAddOnsFlow,
 * which is not in the tree yet): until it is, there is nothing to follow.
 */
fun Fragment.subscribeMoreTicketActions() = Unit
