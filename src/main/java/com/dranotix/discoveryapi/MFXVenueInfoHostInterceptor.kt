/*
 * Sends every request to the web host and appends the same api key parameter. Unlike
 * ApiKeyInterceptor, it has no bypass header check.
 */
package com.dranotix.discoveryapi

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MFXVenueInfoHostInterceptor(
    private val apikeyProvider: ApiKeyProvider,
    private val endPointProvider: ApiEndPointProvider): Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val apiKeyRequest = request.run {
            // Only the host changes and one parameter is added; scheme, port, path and existing
            // query stay as they were.
            url.newBuilder()
                .host(endPointProvider.webEndpoint)
                .addQueryParameter(ApiKeyInterceptor.API_KEY, apikeyProvider.getApiKey())
                .build()
        }
        return chain.proceed(request.newBuilder().url(apiKeyRequest).build())
    }
}
