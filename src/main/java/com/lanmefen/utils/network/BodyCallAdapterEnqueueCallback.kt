/*
 * Relays Retrofit callback results to a NetworkListener, always on the adapter's executor.
 * Successes carry the body, other responses the error body, both with the raw response; transport
 * failures go to onFailure.
 */
package com.lanmefen.utils.network

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class BodyCallAdapterEnqueueCallback(val adapter: CallAdapterFactory.BodyCallAdapter, val listener: NetworkListener<Any>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        adapter.executor.execute {
            // For example, a 404 takes the error branch.
            if (response.isSuccessful) {
                listener.onResponse(call.request(), NetworkResponse.success(response.body(), response.raw()));
            } else {
                listener.onResponse(call.request(), NetworkResponse.error(response.errorBody(), response.raw()))
            }
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        adapter.executor.execute { listener.onFailure(call.request(), t) }
    }
}
