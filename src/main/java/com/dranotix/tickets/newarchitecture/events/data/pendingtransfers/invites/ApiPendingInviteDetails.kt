/*
 * Gson model for a pending invite's event details, flattened into a PendingTransferDetails.Invite
 * together with invite and sender data the caller supplies.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

data class ApiPendingInviteDetails(
    val name: String?, @SerializedName("event_image") val eventImage: TmxEventListResponseBody.EventImage?,
    @SerializedName("venue") val venue: TmxEventListResponseBody.Venue?, val streamingEvent: Boolean?,
    @SerializedName("ticket_count") val ticketCount: Int,
            val transferCount: Int?, val transferCompleteCount: Int?,
            val transferSentCount: Int?, val resaleCount: Int?, val resaleSoldCount: Int?,
            @SerializedName("event_date")
            val eventDate: TmxEventListResponseBody.EventDate?,
            val tickets: List<TmxEventTicketsResponseBody.EventTicket>?
    ) {
        /**
         * Invite is filled positionally, so this argument order must match its constructor. A null
         * venue or address gives a null venue name and city, and only the image URL is kept.
         */
        fun mapToDomain(
            inviteId: String, eventId: String,
        orderId: String?,
        source: EventSource,
        senderEmail: String?,
        senderName: String?,
        senderLastName: String?,
        note: String?
        ) = PendingTransferDetails.Invite(
            inviteId, eventId, orderId, source, name, eventImage?.eventImageUrl, streamingEvent,
    ticketCount, transferCount, transferCompleteCount, transferSentCount, resaleCount, resaleSoldCount,
    venue?.venueName, venue?.address?.mCity, tickets, eventDate, senderEmail, senderName, senderLastName, note
    )
}
