package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites

import com.dranotix.tickets.eventlist.EventSource

/**
 * The member's pending transfer invites on the tickets servers: the list, one invite's details and
 * accepting it.
 */
interface PendingInviteRemoteDataSource {
    suspend fun fetchPendingInvites(): List<ApiPendingInvite>

    suspend fun fetchPendingInviteDetails(eventId: String, inviteId: String, source: EventSource): ApiPendingInviteDetails

    suspend fun acceptPendingInvite(inviteId: String, eventId: String, orderId: String, source: EventSource): AcceptInviteResponse
}
