/*
 * Fetches a text body from a URL with a blocking OkHttp call and wraps it in a Result, turning any
 * thrown error into a failure.
 */
package com.alnovex.logging.use_cases

import okhttp3.OkHttpClient
import okhttp3.Request

class GetLoggingConfigUseCase {
    operator fun invoke(url: String): Result<String> {
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder().url(url).build()
        return try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // A successful response with no body still succeeds, with "{}" as its text.
                val responseString = response.body?.string() ?: "{}"
                Result.success(responseString)
            } else {
                response.close()
                Result.failure(Exception("Cannot get app config"))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
