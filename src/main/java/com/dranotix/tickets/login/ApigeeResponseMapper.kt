/*
 * Maps the client's Apigee config into one TMLoginConfiguration per backend, reading the federated
 * and modern-accounts sections for the host or Archtics. Missing string fields become empty
 * strings, while clientId and scope stay null.
 */
package com.dranotix.tickets.login

import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.tickets.login.config.TMLoginConfiguration

/**
 * Builds the sign-in settings of the host and Archtics backends from the client configuration.
 */
class ApigeeResponseMapper {

    /**
     * The host configuration always has an empty client name, and its API key is the team API key
     * whenever one is configured.
     */
    fun buildHostTMLoginConfiguration(configuration: TMApigeeConfig): TMLoginConfiguration {
        val federated = configuration.federated?.host
        val modernAccounts = configuration.modernAccounts?.host
        return TMLoginConfiguration(
            federated?.consumerKey ?: "",
            federated?.consumerSecret ?: "",
            federated?.redirectURL ?: "",
            "",
            modernAccounts?.clientId,
            modernAccounts?.scope,
            configuration.base.teamApiKey ?: "",
            TMLoginApi.BackendName.HOST
        )
    }

    /**
     * Unlike the host, the Archtics API key is empty when there is no federated Archtics section,
     * even if a team API key exists. TmxLoginConfigManager.archticsApiKey then reads it as null.
     */
    fun buildArchticsTMLoginConfiguration(configuration: TMApigeeConfig, clientName: String): TMLoginConfiguration {
        val federated = configuration.federated?.archtics
        val modernAccounts = configuration.modernAccounts?.archtics
        return TMLoginConfiguration(
            federated?.consumerKey ?: "",
            federated?.consumerSecret ?: "",
            federated?.redirectURL ?: "",
            clientName,
            modernAccounts?.clientId,
            modernAccounts?.scope,
            if (federated == null) "" else configuration.base.teamApiKey ?: "",
            TMLoginApi.BackendName.ARCHTICS
        )
    }
}
