package com.dranotix.tickets.event_tickets

/** One order of an event with its tickets. */
data class OrderData(val tickets: List<TmxEventTicketsResponseBody.EventTicket>)
