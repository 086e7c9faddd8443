package com.dranotix.tickets.network

/**
 * Result of a tickets server request: the body, or the HTTP status (0 without a response) and
 * the error text.
 */
interface TmxNetworkRequestListener {
    fun onResponse(result: String?)
    fun onError(statusCode: Int, error: String?)
}
