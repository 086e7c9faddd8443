/*
 * OkHttp interceptor that logs each call before and after it runs. It reads the marker header,
 * strips it, logs the stripped request, proceeds with it, and then logs the response.
 */
package com.evdera.sportsCore.utils.logging

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    private val context: Context? = null,
    private val getUserId: (context: Context?) -> String? = { null },
) : Interceptor {

    // Computed on every access, so each log call asks getUserId again; the default lambda gives
    // null.
    internal val userId get() = getUserId(context)

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val isSecretRequest = request().isSecretRequest()
        val request = request().removeSensitiveHeader()
        // runCatching keeps a logging failure from stopping the request or the response.
        runCatching { this@LoggingInterceptor.logRequestEvent(request, isSecretRequest) }
        proceed(request).also {
            runCatching { this@LoggingInterceptor.logResponseEvent(it, isSecretRequest) }
        }
    }
}
