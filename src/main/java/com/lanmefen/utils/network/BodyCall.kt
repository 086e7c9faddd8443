package com.lanmefen.utils.network

import okhttp3.Request

/**
 * Return type of the SDK's Retrofit services (made by CallAdapterFactory): enqueue runs the call and
 * reports to the listener on the adapter's executor.
 */
interface BodyCall<T> {
    fun enqueue(listener: NetworkListener<T>)
    fun request(): Request
    fun cancel()
}
