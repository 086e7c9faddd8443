/*
 * Retrofit declarations of four gateway calls under keypr/v1, with paths relative to the client's
 * base URL. Three return the reply body as an unparsed String, and one returns a
 * KeyprAuthenticationTokenResponse. Each returns a Call, so nothing is sent until the caller
 * executes or enqueues it.
 */
package com.alnovex.venueidentity.retrofit

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The identity gateway's Keypr reservation calls; each takes the user's JWT.
 */
interface NewLanmefenIdentityApiService {
    @GET("keypr/v1/reservations/active")
    fun getActiveReservations(@Header("JWT") jwt: String): Call<String>

    @POST("keypr/v1/reservations/init")
    fun initReservations(@Header("JWT") jwt: String): Call<String>

    @GET("keypr/v1/reservations/byid")
    fun getByReservationId(@Header("JWT") jwt: String): Call<String>

    @POST("keypr/v1/authentication")
    fun getAuthenticationToken(@Header("JWT") jwt: String): Call<KeyprAuthenticationTokenResponse>
}
