package com.dranotix.tickets.newarchitecture.clientsupport.domain

/**
 * The Archtics client's support contact, shown where an order action is unavailable.
 */
data class ClientConfig(
    val clientSupport: ClientSupport?
) {
    data class ClientSupport(
        val name: String,
        val email: String,
        val phone: String
    )
}
