/*
 * Holds one boolean flag in a value that kotlinx.serialization can encode.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TicketsBarcodeScreenV1(
    val shouldUseAlternateDependentMessaging: Boolean
)
