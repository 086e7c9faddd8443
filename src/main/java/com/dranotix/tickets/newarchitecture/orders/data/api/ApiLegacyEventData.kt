/*
 * Bundles an event's list info, tickets, transferable tickets and details into one immutable
 * value.
 */
package com.dranotix.tickets.newarchitecture.orders.data.api

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails

/**
 * All four fields are non-null, so an event without tickets needs empty lists.
 */
data class ApiLegacyEventData(
    val eventInfo:TmxEventListModel.EventInfo,
    val eventTickets:List<TmxEventTicketsResponseBody.EventTicket>,
    val transferableTickets:List<TmxEventTicketsResponseBody.EventTicket>,
    val eventDetails: EventDetails
)
