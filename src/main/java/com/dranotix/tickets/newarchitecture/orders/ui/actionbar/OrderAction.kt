package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

/**
 * An action the floating action bar offers for the event's orders.
 */
enum class OrderAction {
    Transfer, Sell, Upgrade, Manage
}
