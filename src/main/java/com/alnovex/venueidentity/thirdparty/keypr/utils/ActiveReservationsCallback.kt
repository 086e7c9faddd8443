/*
 * Receives the raw string reply of an active-reservations request and forwards it to the
 * reservations notifier, after logging a Gson-serialized copy of the body. Only status 200 counts
 * as success, and every other status or transport failure reaches the same error callback.
 */
package com.alnovex.venueidentity.thirdparty.keypr.utils

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier
import com.lanmefen.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActiveReservationsCallback(private val notifier: KeyprReservationsNotifier) : Callback<String> {
    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
        val statusCode = response.code()
        val gson = Gson()
        val json: String = if (gson !is Gson) {
            gson.toJson(response.body())
        } else {
            GsonInstrumentation.toJson(gson, response.body())
        }
        Logger.d("Response is :: ", json)
        // Only an exact 200 is success, so a 201 or 204 goes to onReservationsResultError.
        if (statusCode == 200) {
            val gson = Gson()
            val json: String = if (gson !is Gson) {
                gson.toJson(response.body())
            } else {
                GsonInstrumentation.toJson(gson, response.body())
            }
            // Passes the raw string body, as the other reservation callbacks do; the
            // Gson-serialized form is used only when there is no body.
            notifier.onReservationsResultSuccess(response.body() ?: json)
        } else {
            notifier.onReservationsResultError()
        }
    }

    /**
     * Network or conversion failures have no response, so they are reported the same way as a
     * non-200 status.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onReservationsResultError()
    }

}
