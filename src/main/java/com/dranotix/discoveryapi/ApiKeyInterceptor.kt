/*
 * Sends each outgoing request to the discovery host and appends an api key query parameter, unless
 * the request opts out through a bypass header. Both providers are read on every call, so a
 * changed key or endpoint applies from the next request onward.
 */
package com.dranotix.discoveryapi

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiKeyInterceptor(
    private val apikeyProvider: ApiKeyProvider,
    private val endPointProvider: ApiEndPointProvider) :
    Interceptor {
    companion object {
        internal const val BYPASS_INTERCEPTOR = "X-Bypass-Interceptor"
        internal const val TRUE = "true"
        internal const val API_KEY = "apikey"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // The value must equal "true" exactly. A missing header or any other value still gets
        // rewritten, and a bypassed request goes on unchanged, header included.
        if(request.header(BYPASS_INTERCEPTOR) == TRUE) {
            return chain.proceed(request)
        }
        val apiKeyRequest = request.run {
            // addQueryParameter appends rather than replaces, so a URL that already carries apikey
            // ends up with two.
            url.newBuilder()
                .host(endPointProvider.discoveryEndpoint)
                .addQueryParameter(API_KEY, apikeyProvider.getApiKey())
                .build()
        }
        return chain.proceed(request.newBuilder().url(apiKeyRequest).build())
    }
}
