/*
 * Sends a blocking HEAD request through the New Relic OkHttp instrumentation and reports whether
 * the status is exactly 404.
 */
package com.dranotix.purchase.internal.usecase.event

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

object CheckUrlException {
    fun checkUrlFor404WithOkHttp(url: String): Boolean {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).head().let {
            OkHttp3Instrumentation.build(it)
        }

        // A call that throws returns false, so false means no confirmed 404, not that the URL
        // exists.
        val code = try {
            OkHttp3Instrumentation.newCall(client, request).execute().use { it.code }
        }catch (e: Exception) {
            Timber.d("CheckUrlException.checkUrlFor404WithOkHttp exception: ${e}")
            return false
        }
        return code == 404
    }
}
