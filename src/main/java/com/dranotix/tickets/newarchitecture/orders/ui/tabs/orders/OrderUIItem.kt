/*
 * Holds the display data for one order in the orders tab: its identifiers, purchase date, seat,
 * tickets, optional links, two visibility flags and the actions it offers.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders

import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import java.time.LocalDateTime

/**
 * Only seatLocation, tickets and the flags are non-null, and a set keeps each action once.
 */
data class OrderUIItem(
    val id: String,
    val encodedOrderId: String?,
    val displayOrderId: String?,
    val purchaseDate: LocalDateTime?,
    val seatLocation: String,
    val tickets: List<TicketUIItem>,
    val receiptUrl: String?,
    val invoiceUrl: String?,
    val orderUrl: String?,
    val showOrderId: Boolean,
    val hideOrderInfo: Boolean,
    val supportedActions: Set<OrderAction>
)
