package com.dranotix.authenticationsdk.internal.configuration.data

/**
 * Source of the client configuration.
 */
internal interface ConfigurationRepository {
    suspend fun fetchConfiguration(apigeePath: String, apiKey: String): ApigeeService.ApigeeResponse?
}
