package com.dranotix.authenticationsdk.internal.configuration.domain

import android.content.Context
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.configuration.data.ConfigurationRepository
import com.dranotix.authenticationsdk.internal.configuration.mappers.ApigeePathBuilder

/**
 * Fetches the client configuration of an API key; null when the fetch fails.
 */
internal class ClientConfigurationFetcher(
    private val apiKey: String,
    private val environment: TMXDeploymentEnvironment,
    private val region: TMXDeploymentRegion,
    private val configurationRepository: ConfigurationRepository,
    private val apigeePathBuilder: ApigeePathBuilder
) {
    suspend fun fetchConfiguration(): TMApigeeConfig? =
        configurationRepository.fetchConfiguration(apigeePathBuilder.build(environment, region), apiKey)
            ?.let { TMApigeeConfig.fromApigeeResponse(it) }
}

/**
 * Local overrides of the fetched configuration are a debug-build feature; none are kept here,
 * so the configuration is returned as fetched.
 */
internal fun TMApigeeConfig.localOverrideOnDebug(context: Context): TMApigeeConfig = this
