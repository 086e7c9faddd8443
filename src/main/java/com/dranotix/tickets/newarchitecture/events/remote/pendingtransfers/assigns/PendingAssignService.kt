/*
 * Calls the recipient-side assign endpoints through Retrofit: listing received assigns, fetching
 * one assign's details, and accepting it. Every call sends a bearer header built afresh from
 * TokenManager. The details and accept calls also send an archtics header that names the event's
 * backend. The Retrofit client is built lazily on first use and reused for the life of the
 * instance.
 */
package com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.assigns

import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.ApiPendingAssign
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.ApiPendingAssignDetails
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignRemoteDataSource
import okhttp3.OkHttpClient
import org.koin.core.annotation.Factory
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recipient's side of the assign endpoints (AssignSenderService has the sender's), on the
 * tickets base URL, with the member's host access token (else his Archtics one).
 */
@Factory
class PendingAssignService(private val tokenManager: TokenManager) : PendingAssignRemoteDataSource {

    /**
     * Retrofit implements these. For a suspend function that returns a body type, a non-2xx
     * response throws an exception. acceptAssign instead returns the Response, so its caller must
     * check the status code.
     */
    internal interface Api {
        @GET("assign/v1/assigns/received")
        suspend fun getPendingAssigns(@Header("Authorization") authorization: String): List<ApiPendingAssign>

        /**
         * The assign id goes in the path and the event id in the query, e.g.
         * assign/v1/assigns/A1?eventId=E1.
         */
        @GET("assign/v1/assigns/{assignId}")
        suspend fun getPendingAssignDetails(
            @Header("Authorization") authorization: String,
            @Header("archtics") isArchtics: Boolean,
            @Path("assignId") assignId: String,
            @Query("eventId") eventId: String
        ): ApiPendingAssignDetails

        /**
         * A PUT with no body; whether the accept worked is read only from the returned status.
         */
        @PUT("assign/v1/assigns/{assignId}/accept")
        suspend fun acceptAssign(
            @Header("Authorization") authorization: String,
            @Header("archtics") isArchtics: Boolean,
            @Path("assignId") assignId: String,
            @Query("eventId") eventId: String
        ): Response<Unit>
    }

    private val api: Api by lazy {
        // Retrofit needs a base URL ending in "/" for relative paths. trimEnd strips any trailing
        // slashes and exactly one is added back. The plain OkHttpClient has no interceptors, so
        // the Authorization header is the only auth sent.
        Retrofit.Builder()
            .baseUrl(TmxGlobalConstants.TMX_BASE_URL.trimEnd('/') + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    // A member signed in through Archtics only (the sign-in's first backend when both are configured) has no host token.
    private val authorization: String get() = "Bearer ${tokenManager.getAccessToken(TMLoginApi.BackendName.HOST)
        .ifEmpty { tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS) }}"

    /**
     * authorization is a getter, so each call reads the current token.
     */
    override suspend fun getPendingAssigns(): List<ApiPendingAssign> = api.getPendingAssigns(authorization)

    /**
     * Reorders the arguments: this method takes eventId before assignId, while the Api takes
     * assignId before eventId. Both are Strings, so a swap would still compile.
     */
    override suspend fun fetchPendingAssignDetails(isArchticsEvent: Boolean, eventId: String, assignId: String): ApiPendingAssignDetails =
        api.getPendingAssignDetails(authorization, isArchticsEvent, assignId, eventId)

    /**
     * Unlike the details call, this method already takes assignId before eventId, the same order
     * as the Api.
     */
    override suspend fun acceptAssign(isArchticsEvent: Boolean, assignId: String, eventId: String): Response<Unit> =
        api.acceptAssign(authorization, isArchticsEvent, assignId, eventId)
}
