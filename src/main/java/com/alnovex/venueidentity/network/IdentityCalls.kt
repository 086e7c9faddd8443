package com.alnovex.venueidentity.network

import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call and hands its reply to the listener: a 2xx reply as a success, any other as an
 * error response, a transport failure to onFailure.
 */
internal fun <T> Call<T>.enqueue(listener: NetworkListener<T>) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                listener.onResponse(call.request(), NetworkResponse.success(response.body(), response.raw()))
            } else {
                listener.onResponse(call.request(), NetworkResponse.error(response.errorBody(), response.raw()))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            listener.onFailure(call.request(), t)
        }
    })
}
