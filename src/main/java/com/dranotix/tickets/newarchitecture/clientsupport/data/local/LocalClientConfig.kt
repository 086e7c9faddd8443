package com.dranotix.tickets.newarchitecture.clientsupport.data.local

import kotlinx.serialization.Serializable

/**
 * The client config as it is kept on the device.
 */
@Serializable
data class LocalClientConfig(
    val clientSupport: ClientSupport?
) {
    @Serializable
    data class ClientSupport(
        val name: String,
        val email: String,
        val phone: String
    )
}
