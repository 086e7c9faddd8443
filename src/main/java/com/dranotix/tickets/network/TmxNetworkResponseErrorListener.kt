package com.dranotix.tickets.network

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Hands a failed request to a TmxNetworkRequestListener: the HTTP status (0 when there was no
 * response) and the response body, else the error's message.
 */
class TmxNetworkResponseErrorListener(private val listener: TmxNetworkRequestListener) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        val response = error?.networkResponse
        val body = response?.data?.let { String(it, Charsets.UTF_8) }
        listener.onError(response?.statusCode ?: 0, body ?: error?.message)
    }
}
