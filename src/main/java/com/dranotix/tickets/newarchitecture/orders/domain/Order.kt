/*
 * Describes one purchase: its identifiers, source type, optional purchase date, seat location and
 * tickets, plus flags for global and voided orders.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import java.time.LocalDateTime

data class Order(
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
    val uniqueID: String,
)
