/*
 * Wraps a single Volley RequestQueue that Koin holds as a singleton and that is created on first
 * use from the application context. Requests are added to it and can be cancelled by their
 * RequestTag.
 */
package com.dranotix.tickets.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.dranotix.tickets.di.TicketsSdkKoinContext
import org.koin.core.annotation.Single

/**
 * The one Volley queue of the tickets SDK's requests.
 */
@Single
class TmxNetworkRequestQueue(context: Context) {

    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(context.applicationContext) }

    fun <T> addNewRequest(request: Request<T>) {
        requestQueue.add(request)
    }

    /**
     * Cancels every queued or running request whose tag equals the given RequestTag, as
     * TmxNetworkRequest sets it.
     */
    fun cancelAll(tag: RequestTag) {
        requestQueue.cancelAll(tag)
    }

    companion object {
        @Deprecated("Hook up host class with Koin and inject in constructor instead. If not possible, use `by inject()`")
        fun getInstance(): TmxNetworkRequestQueue = TicketsSdkKoinContext.koin.get()
    }
}
