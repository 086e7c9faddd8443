/*
 * Gson model of one entry in the pending assigns list. toLocal turns it into the
 * LocalPendingAssign the app keeps.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource

/** One assign of the pending assigns list, as the server sends it. */
data class ApiPendingAssign(
    @SerializedName("assignId") val assignId: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("ticketCount") val ticketCount: Int = 0,
    @SerializedName("eventName") val eventName: String = "",
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("venueName") val venueName: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("archtics") val archtics: Boolean = false,
    @SerializedName("eventDate") val eventDate: ApiPendingAssignDetails.EventDate? = null
) {
    /**
     * eventName becomes eventTitle, and a null imageUrl or event time becomes an empty string.
     * date is null when eventDate is missing. The archtics flag picks the source: true gives
     * ARCHTICS, false gives HOST.
     */
    fun toLocal() = LocalPendingAssign(
        eventId = eventId,
        assignId = assignId,
        ticketCount = ticketCount,
        eventTitle = eventName,
        imageUrl = imageUrl.orEmpty(),
        time = eventDate?.time.orEmpty(),
        venueName = venueName,
        city = city,
        source = if (archtics) EventSource.ARCHTICS else EventSource.HOST,
        date = eventDate?.toDomain()
    )
}
