/*
 * Serializable API model of the client configuration, read from a client_support JSON field, that
 * maps itself to both the domain ClientConfig and the cached LocalClientConfig by copying name,
 * email and phone.
 */
package com.dranotix.tickets.newarchitecture.clientsupport.data.api

import com.dranotix.tickets.newarchitecture.clientsupport.data.local.LocalClientConfig
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiClientConfig(
    @SerialName("client_support")
    val clientSupport: ClientSupport?
) {
    /**
     * A null clientSupport stays null instead of failing.
     */
    fun toDomain() = ClientConfig(clientSupport = clientSupport?.toDomain())

    private fun ClientSupport.toDomain() =
        ClientConfig.ClientSupport(
            name = name,
            email = email,
            phone = phone
        )

    fun toLocal() = LocalClientConfig(clientSupport = clientSupport?.toLocal())

    private fun ClientSupport.toLocal() =
        LocalClientConfig.ClientSupport(
            name = name,
            email = email,
            phone = phone
        )

    /**
     * All three fields are non-null, so decoding a client_support object that lacks one fails.
     */
    @Serializable
    data class ClientSupport(
        val name: String,
        val email: String,
        val phone: String
    )
}
