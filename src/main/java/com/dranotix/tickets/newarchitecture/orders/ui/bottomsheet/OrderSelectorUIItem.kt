/*
 * Holds one order's display data for a selector; purchaseDate may be null.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

data class OrderSelectorUIItem(
    val id: String,
    val ticketAmount: Int,
    val seatLocation: String,
    val purchaseDate: String?,
)
