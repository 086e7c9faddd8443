/*
 * Immutable value for one order at the API data layer: id, seatLocation, tickets, the two flags
 * and uniqueID are required, while the event, purchase date, receipt and other order identifiers
 * may be null.
 */
package com.dranotix.tickets.newarchitecture.orders.data.api

import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.domain.Ticket
import java.time.LocalDateTime

data class ApiOrder(
    val id: String,
    val eventId: String?,
    val sourceType: EventSourceType,
    val purchaseDate: LocalDateTime?,
    val seatLocation: String,
    val tickets: List<Ticket>,
    val receiptUrl: String?,
    val encodedOrderId: String?,
    val displayOrderId: String?,
    val hostEventId: String?,
    val isGlobal: Boolean,
    val isVoidedOrder: Boolean,
    val uniqueID: String
)
