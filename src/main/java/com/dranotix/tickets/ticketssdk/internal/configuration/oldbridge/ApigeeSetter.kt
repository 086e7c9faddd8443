package com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge

import com.dranotix.authenticationsdk.TMApigeeConfig

/**
 * Takes the client configuration of the authentication SDK into the tickets SDK.
 */
interface ApigeeSetter {

    fun setConfiguration(apigeeConfigurationData: ApigeeConfigurationData)

    data class ApigeeConfigurationData(
        val apigeeConfig: TMApigeeConfig,
        val clientName: String,
        val apiKey: String
    )
}
