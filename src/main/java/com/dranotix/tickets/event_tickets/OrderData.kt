package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order as CMSOrder

/** One order of an event with its tickets. */
data class OrderData(val order: Order, val tickets: List<TmxEventTicketsResponseBody.EventTicket>) {

    /** The order as the host's modules see it; an order without its own id goes by its legacy id. */
    fun toOrderInfo(): CMSOrder.OrderInfo =
        CMSOrder.OrderInfo(order.id ?: order.legacyId.orEmpty(), order.encryptedId, order.latLng)

    fun ticketQuantity(): Int = tickets.size

    /** Where the order's tickets come from (its first ticket's source; host when it names none). */
    fun ticketsSource(): EventSource = tickets.firstNotNullOfOrNull { it.source } ?: EventSource.HOST
}
