/*
 * Holds one pending assign's event and tickets as Gson reads them from the server, and turns them
 * into the PendingTransferDetails.Assign that the accept sheet shows. The event description joins
 * the date string and the venue name with " • " and drops whichever is null. For example, date
 * "Sat, Jun 7" with no venue gives just "Sat, Jun 7". Each ticket title joins the section, the
 * localized row label plus the row, and the localized seat label plus the seat with ", ", again
 * dropping nulls. For example, section 101, row B and no seat gives "101, <row label> B". The
 * mapping needs a Context only to read those two labels.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

/** One pending assign's event and tickets, as the server sends them. */
data class ApiPendingAssignDetails(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("eventName") val eventName: String = "",
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("venueName") val venueName: String? = null,
    @SerializedName("eventDate") val eventDate: EventDate? = null,
    @SerializedName("alternateDependentMessaging") val alternateDependentMessaging: Boolean = false,
    @SerializedName("tickets") val tickets: List<Ticket> = emptyList()
) {
    /**
     * Any of section, row or seat may be missing, and a null one is left out of the ticket title
     * rather than shown empty; dependant becomes isDependant.
     */
    data class Ticket(
        @SerializedName("section") val section: String? = null,
        @SerializedName("row") val row: String? = null,
        @SerializedName("seat") val seat: String? = null,
        @SerializedName("dependant") val dependant: Boolean = false
    )

    data class EventDate(
        @SerializedName("multi_day") val multiDay: Boolean = false,
        @SerializedName("datetime") val datetime: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("time") val time: String? = null,
        @SerializedName("has_date_override") val hasDateOverride: Boolean = false,
        @SerializedName("has_time_override") val hasTimeOverride: Boolean = false,
        @SerializedName("duration") val duration: Long = 0,
        @SerializedName("timezone") val timezone: String? = null,
        @SerializedName("datetime_utc") val datetimeUtc: String? = null,
        @SerializedName("datetime_offset") val datetimeOffset: String? = null,
        @SerializedName("end_approximate") val endApproximate: Boolean = false
    ) {
        /**
         * The arguments are passed by position, and their order differs from this class's
         * declaration order: timezone comes before datetime, date and time. Reordering either side
         * would silently swap String values of the same type.
         */
        fun toDomain() = PendingTransfer.EventDate(
            multiDay, hasDateOverride, hasTimeOverride, duration, timezone, datetime, date, time,
            datetimeUtc, datetimeOffset, endApproximate
        )
    }
}

/** The details the accept sheet shows: the event, then one line a ticket (section, row, seat). */
fun ApiPendingAssignDetails.toDomain(assignId: String, source: EventSource, context: Context) =
    PendingTransferDetails.Assign(
        assignId = assignId,
        eventId = eventId,
        source = source,
        eventTitle = eventName,
        eventDescription = listOfNotNull(eventDate?.date, venueName).joinToString(" • "),
        eventImageUrl = imageUrl,
        tickets = tickets.map { ticket ->
            PendingTransferDetails.Assign.Ticket(
                title = listOfNotNull(
                    ticket.section,
                    ticket.row?.let { "${context.getString(R.string.tickets_event_ticket_seat_attribute_label_row_message)} $it" },
                    ticket.seat?.let { "${context.getString(R.string.tickets_event_ticket_seat_attribute_label_seat_message)} $it" }
                ).joinToString(", "),
                isDependant = ticket.dependant
            )
        },
        shouldUseAlternateDependentMessage = alternateDependentMessaging
    )
