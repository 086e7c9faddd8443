/*
 * Times each request around chain.proceed, logs method, URL and outcome under the "#Network" tag,
 * and reports it to one observer shared by every instance.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.analytics.NetworkObserver
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs each request with its status and duration, and reports it to the observer set for all
 * clients.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Timber.tag("#Network").d("${request.method} ${request.url} failed: ${e.message}")
            // A call that throws is reported with status 0, then the exception is rethrown so the
            // caller still sees the failure.
            observer?.onNetworkCall(request, 0, System.currentTimeMillis() - start)
            throw e
        }
        val duration = System.currentTimeMillis() - start
        Timber.tag("#Network").d("${request.method} ${request.url} -> ${response.code} (${duration}ms)")
        observer?.onNetworkCall(request, response.code, duration)
        return response
    }

    companion object {
        /**
         * Volatile so an observer set on one thread is seen by requests on others; each set
         * replaces the previous one.
         */
        @Volatile
        private var observer: NetworkObserver? = null

        @JvmStatic
        fun setObserver(observer: NetworkObserver) {
            this.observer = observer
        }
    }
}
