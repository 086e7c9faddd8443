package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

/**
 * The actions of the orders screen's floating action bar.
 */
enum class OrderAction {
    Transfer, Sell, Upgrade, Manage
}
