/*
 * Turns the outcome of the token request into a call on the authentication notifier. A 200 passes
 * the parsed token response, and any other status or a failed call signals an error.
 */
package com.alnovex.venueidentity.thirdparty.keypr.utils

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier
import com.lanmefen.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticationTokenCallback(private val notifier: KeyprAuthenticationNotifier) : Callback<KeyprAuthenticationTokenResponse> {
    override fun onResponse(
        call: Call<KeyprAuthenticationTokenResponse>,
        response: Response<KeyprAuthenticationTokenResponse>
    ) {
        val statusCode = response.code()
        // The body carries the authentication token, so only the status is logged
        Logger.d("Response is :: ", statusCode.toString())
        if (statusCode == 200) {
            // On 200 the parsed body is handed over as it is, which is null if the reply carried
            // no body.
            notifier.onAuthenticationResultSuccess(response.body())
        } else {
            notifier.onAuthenticationResultError()
        }
    }

    /**
     * The throwable is dropped, so the notifier learns only that the call failed.
     */
    override fun onFailure(call: Call<KeyprAuthenticationTokenResponse>, t: Throwable) {
        notifier.onAuthenticationResultError()
    }

}
