/*
 * Declares the Retrofit calls that create, edit, re-address and cancel assigns, each sending the
 * archtics header as a boolean. Create and the two edits decode an AssignResponse straight from
 * the body, so a non-2xx status surfaces as an HttpException from the suspend call. The two
 * cancels return Response wrappers instead, so their callers read the status code themselves.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.network

import com.dranotix.tickets.newarchitecture.assign.features.sender.network.model.AssignRequest
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.model.AssignResponse
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.model.BulkCancelResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The assign endpoints of the tickets API, on the tickets SDK's Retrofit; the archtics header tells
 * which ticketing system the tickets come from.
 */
interface AssignSenderService {
    /**
     * This is the only call here with no {assignId} in its path, and its reply carries an
     * assignId.
     */
    @POST("assign/v1/assigns")
    suspend fun assignTickets(
        @Header("archtics") isArchtics: Boolean,
        @Body assignRequest: AssignRequest
    ): AssignResponse

    /**
     * Sends a whole AssignRequest in place of the assign's current one; the path argument fills
     * {assignId}.
     */
    @PUT("assign/v1/assigns/{assignId}")
    suspend fun editTickets(
        @Header("archtics") isArchtics: Boolean,
        @Path("assignId") path: String,
        @Body assignRequest: AssignRequest
    ): AssignResponse

    /**
     * Takes the same body type as the full edit but targets the recipient sub-path, so one request
     * model serves both.
     */
    @PUT("assign/v1/assigns/{assignId}/recipient")
    suspend fun editRecipient(
        @Header("archtics") isArchtics: Boolean,
        @Path("assignId") path: String,
        @Body assignRequest: AssignRequest
    ): AssignResponse

    /**
     * eventId travels as a query parameter, and Response<Unit> leaves any success check to the
     * caller.
     */
    @DELETE("assign/v1/assigns/{assignId}")
    suspend fun cancelAssign(
        @Header("archtics") isArchtics: Boolean,
        @Path("assignId") assignId: String,
        @Query("eventId") eventId: String
    ): Response<Unit>

    /**
     * A 2xx reply can still carry a non-empty errors list, so the caller must inspect the body and
     * not only the status.
     */
    @DELETE("assign/v1/assigns/{assignId}/bulk")
    suspend fun bulkCancelAssign(
        @Header("archtics") isArchtics: Boolean,
        @Path("assignId") assignId: String,
        @Query("eventId") eventId: String
    ): Response<BulkCancelResponse>
}
