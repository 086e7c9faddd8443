/*
 * Fetches the remote configuration through a Retrofit-created ApigeeService, with headers from
 * HeadersBuilder, and turns any exception into a logged warning and a null result.
 */
package com.dranotix.authenticationsdk.internal.configuration.data

import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder
import javax.inject.Inject
import retrofit2.Retrofit
import timber.log.Timber

internal class ApigeeConfigurationRepository @Inject constructor(
    private val retrofit: Retrofit,
    private val headersBuilder: HeadersBuilder
) : ConfigurationRepository {

    override suspend fun fetchConfiguration(apigeePath: String, apiKey: String): ApigeeService.ApigeeResponse? =
        try {
            val headers = headersBuilder.build("", "", traceSourceValue = "ApigeeConfigurationRepository")
            // A new service proxy is created on each call.
            retrofit.create(ApigeeService::class.java)
                .getApigeeKeys(headers, apigeePath, apiKey)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
}
