/*
 * Records that a promoted item was seen by requesting its tracking URL, and reports the outcome as
 * a Resource instead of throwing.
 */
package com.dranotix.promoted

import com.dranotix.discoveryapi.usecase.Resource
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Counts the view of a promoted item: a GET of its tracking link. */
class PromotedAdService(private val client: OkHttpClient = OkHttpClient()) {
    suspend fun getPromotedAd(trackingUrl: String): Resource<Unit> = withContext(Dispatchers.IO) {
        try {
            // use closes the response. A non-2xx status becomes an Error carrying the code, and
            // any exception, including a malformed URL, also becomes an Error.
            client.newCall(Request.Builder().url(trackingUrl).build()).execute().use {
                if (it.isSuccessful) Resource.Success(Unit) else Resource.Error(IOException("HTTP ${it.code}"))
            }
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }
}
