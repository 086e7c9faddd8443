package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Start destination of the orders flow: the orders screen itself.
 */
@Serializable
data object Orders
