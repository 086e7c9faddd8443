/*
 * Relays a by-reservation-id lookup to its notifier. The raw string body is sent on status 200,
 * and an error is signalled for any other status or a failed call.
 */
package com.alnovex.venueidentity.thirdparty.keypr.utils

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier
import com.lanmefen.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ByReservationIdCallback(private val notifier: KeyprByReservationIdNotifier) : Callback<String> {
    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
        val statusCode = response.code()
        val gson = Gson()
        // The body is serialized only for the debug log; Gson renders a string body as a quoted,
        // escaped JSON string and a missing body as null.
        val json: String = if (gson !is Gson) {
            gson.toJson(response.body())
        } else {
            GsonInstrumentation.toJson(gson, response.body())
        }
        Logger.d("Response is :: ", json)

        if (statusCode == 200) {
            // The notifier gets the raw body, not the logged JSON form, and it may be null.
            notifier.onByReservationIdResultSuccess(response.body())
        } else {
            notifier.onByReservationIdResultError()
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onByReservationIdResultError()
    }

}
