package com.dranotix.tickets

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order.OrderInfo
import java.io.Serializable

/**
 * Lets the host app add its own modules to the event tickets screen.
 */
interface TicketsModuleDelegate {

    data class LatLng(
        val latitude: Double,
        val longitude: Double
    ) : Serializable

    /**
     * Price code of a ticket, with its description, as the host app sees it.
     */
    data class PriceCode(
        val code: String?,
        val description: String?
    ) : Serializable

    /** An order of an event, as the host app's modules are given it. */
    data class Order(
        val eventId: String,
        val venueId: String,
        val orderInfo: OrderInfo,
        val ticketQuantity: Int,
        val source: EventSource,
    )
}
