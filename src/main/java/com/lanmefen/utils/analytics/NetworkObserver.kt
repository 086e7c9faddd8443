package com.lanmefen.utils.analytics

import okhttp3.Request

/**
 * Told about every call of the SDK's network clients: the request, the HTTP status (0 when the
 * call failed) and how long it took.
 */
interface NetworkObserver {
    fun onNetworkCall(request: Request, statusCode: Int, durationMs: Long)
}
