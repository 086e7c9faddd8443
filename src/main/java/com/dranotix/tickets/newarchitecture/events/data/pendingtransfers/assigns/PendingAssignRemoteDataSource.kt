package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns

import retrofit2.Response

/**
 * The tickets other members assigned to this member, on the tickets servers: the list, one
 * assignment's details and accepting it.
 */
interface PendingAssignRemoteDataSource {
    suspend fun getPendingAssigns(): List<ApiPendingAssign>

    suspend fun fetchPendingAssignDetails(isArchticsEvent: Boolean, eventId: String, assignId: String): ApiPendingAssignDetails

    suspend fun acceptAssign(isArchticsEvent: Boolean, assignId: String, eventId: String): Response<Unit>
}
