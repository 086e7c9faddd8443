package com.dranotix.tickets

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TicketInfo
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.toEventSource

/**
 * The event's orders as the CMS modules see them: the event, all of its tickets, and the first
 * order's identifiers; the venue's location when the event has one.
 */
fun List<OrderUIItem>.toCMSOrder(eventInfo: EventInfo): Order {
    val firstOrder = firstOrNull()
    val lat = eventInfo.info.lat
    val long = eventInfo.info.long
    return Order(
        eventId = eventInfo.id,
        source = eventInfo.sourceType.toEventSource() ?: EventSource.HOST,
        ticketQuantity = sumOf { it.tickets.size },
        orderInfo = Order.OrderInfo(
            orderIdentifier = firstOrder?.id.orEmpty(),
            encodedOrderIdentifier = firstOrder?.encodedOrderId,
            latLng = if (lat != null && long != null) TicketsModuleDelegate.LatLng(lat.toDouble(), long.toDouble()) else null,
        ),
    )
}

/** The event's page holds no single ticket, so no transfer or posting is named. */
fun EventInfo.toCMSTicketInfo(): TicketInfo = TicketInfo(transferId = null, postingId = null)
