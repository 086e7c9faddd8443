package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

/**
 * UI model for a single ticket item in a ticket list.
 */
data class TicketUIItem(
    val title: String,
    val isScanned: Boolean,
    val info: TicketUIItemInfo,
    val status: TicketStatusUIItemInfo?,
)
