package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The top-level properties have no SerialName, so their keys match the property names exactly,
 * such as orderId.
 */
@Serializable
data class ApiPendingInvite(
    val id: String,
    val note: String?,
    val sender: SenderResponse,
    val status: String,
    val source: EventSource,
    val orderId: String?,
    val event: Event
) {
    /**
     * Every sender field is nullable, so an invite can carry no sender email or name at all.
     */
    @Serializable
    data class SenderResponse(
        val email: String?,
        val firstName: String?,
        val lastName: String?
    )

    /**
     * These keys are snake_case through SerialName, unlike the outer invite's keys. The mapping
     * reads only eventId, name, eventDate, eventImage and venue.
     */
    @Serializable
    data class Event(
        @SerialName("event_id") val eventId: String,
        @SerialName("host_event_id") val hostEventId: String?,
        @SerialName("unique_id") val uniqueId: String?,
        val name: String,
        @SerialName("event_status") val eventStatus: String?,
        @SerialName("ticket_count") val ticketCount: Int,
        @SerialName("event_type_name") val eventTypeName: String,
        @SerialName("event_date") val eventDate: EventDate?,
        @SerialName("event_image") val eventImage: EventImage?,
        val venue: Venue?
    )

    /**
     * The endApproximate key has no SerialName, so it stays camelCase while its sibling keys are
     * snake_case.
     */
    @Serializable
    data class EventDate(
        @SerialName("multi_day") val multiDay: Boolean,
        @SerialName("has_date_override") val hasDateOverride: Boolean,
        @SerialName("has_time_override") val hasTimeOverride: Boolean,
        val duration: Long,
        val timezone: String?,
        val datetime: String?,
        val date: String?,
        val time: String?,
        @SerialName("datetime_utc") val datetimeUtc: String?,
        @SerialName("datetime_offset") val datetimeOffset: String?,
        val endApproximate: Boolean
    ) {
        /**
         * Copies every field one-to-one, with no parsing or timezone handling.
         */
        fun toDomain() = PendingTransfer.EventDate(
            multiDay = multiDay,
            hasDateOverride = hasDateOverride,
            hasTimeOverride = hasTimeOverride,
            duration = duration,
            timezone = timezone,
            datetime = datetime,
            date = date,
            time = time,
            datetimeUtc = datetimeUtc,
            datetimeOffset = datetimeOffset,
            endApproximate = endApproximate
        )
    }

    @Serializable
    data class Venue(
        val address: Address?,
        val name: String
    )

    @Serializable
    data class Address(
        val city: String?
    )

    @Serializable
    data class EventImage(
        val height: Int,
        val width: Int,
        val url: String
    )

    /**
     * Missing nested objects become nulls here. For example, a null venue gives a null eventPlace
     * and a null eventCity. The sender's firstName goes into senderName.
     */
    fun toDomain() = PendingTransfer.Invite(
        inviteId = this.id,
        eventId = this.event.eventId,
        orderId = this.orderId,
        source = this.source,
        senderEmail = this.sender.email,
        senderName = this.sender.firstName,
        senderLastName = this.sender.lastName,
        note = this.note,
        eventName = this.event.name,
        eventImage = this.event.eventImage?.url,
        eventPlace = this.event.venue?.name,
        eventDate = this.event.eventDate?.toDomain(),
        eventCity = this.event.venue?.address?.city
    )
}
