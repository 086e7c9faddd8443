package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventlist.EventSource

/**
 * The order that a CMS module acts on: its event, where the event comes from, how many tickets
 * it holds and the order's identifiers and venue location.
 */
data class Order(
    val eventId: String,
    val source: EventSource,
    val ticketQuantity: Int,
    val orderInfo: OrderInfo,
) {
    data class OrderInfo(
        val orderIdentifier: String,
        val encodedOrderIdentifier: String?,
        val latLng: TicketsModuleDelegate.LatLng?,
    )
}

/** The ticket a CMS action is about, for the flows that need its transfer or resale posting. */
data class TicketInfo(
    val transferId: String?,
    val postingId: String?,
)
