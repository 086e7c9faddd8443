package com.dranotix.tickets.safetix

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The tickets server's binding of a Google account (for Google Wallet passes) to the member. */
interface GoogleBindingService {

    @POST("member/google_binding.json")
    suspend fun completeGoogleBinding(@Body request: Request): Response<Result>

    data class Request(val source: String, val token: String)

    data class Result(val status: String?)
}
