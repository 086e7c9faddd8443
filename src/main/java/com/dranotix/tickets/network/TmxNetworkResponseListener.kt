package com.dranotix.tickets.network

import com.android.volley.Response

/**
 * Hands a successful response body to a TmxNetworkRequestListener.
 */
class TmxNetworkResponseListener(private val listener: TmxNetworkRequestListener) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        listener.onResponse(response)
    }
}
