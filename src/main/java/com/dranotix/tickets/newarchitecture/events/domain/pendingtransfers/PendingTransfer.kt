/*
 * Models a pending ticket transfer as one of two cases, an assignment or an invite, under a sealed
 * base. Each subclass passes its own fields up to the base constructor, so callers can read event
 * name, date, image, venue and ticket count the same way for either case. A venue object exists
 * only when a venue name is present. A city with no name is dropped. EventDate can be converted to
 * the event-list response date type.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody

sealed class PendingTransfer(
    open val eventName: String,
    open val eventDate: EventDate?,
    open val imageUrl: String?,
    val venue: Venue?,
    open val ticketCount: Int
) {
    /**
     * eventTitle becomes the base eventName and date becomes eventDate. When venueName is null the
     * base venue is null, even if city is set.
     */
    data class Assign(
        val eventId: String,
        val assignId: String,
        override val ticketCount: Int,
        val eventTitle: String,
        override val imageUrl: String,
        val time: String,
        val venueName: String?,
        val city: String?,
        val source: EventSource,
        val date: EventDate?
    ) : PendingTransfer(eventTitle, date, imageUrl, venueName?.let { Venue(it, city) }, ticketCount)

    /**
     * The base ticket count is always 1 for an invite. Because acceptedStatus is a mutable
     * constructor property, changing it changes this data class's equals and hashCode.
     */
    data class Invite(
        val senderName: String?,
        val senderLastName: String?,
        val senderEmail: String?,
        val note: String?,
        val inviteId: String,
        val eventId: String,
        val orderId: String?,
        val source: EventSource,
        var acceptedStatus: AcceptedStatus = AcceptedStatus.IDLE,
        override val eventName: String,
        val eventImage: String?,
        val eventPlace: String?,
        override val eventDate: EventDate?,
        val eventCity: String?
    ) : PendingTransfer(eventName, eventDate, eventImage, eventPlace?.let { Venue(it, eventCity) }, 1) {
        enum class AcceptedStatus {
            IDLE,
            LOADING,
            DONE
        }
    }

    /**
     * The city is optional. The name is required, which is why both subclasses build a Venue only
     * from a non-null place name.
     */
    data class Venue(
        val name: String,
        val city: String?
    )

    data class EventDate(
        val multiDay: Boolean,
        val hasDateOverride: Boolean,
        val hasTimeOverride: Boolean,
        val duration: Long,
        val timezone: String?,
        val datetime: String?,
        val date: String?,
        val time: String?,
        val datetimeUtc: String?,
        val datetimeOffset: String?,
        val endApproximate: Boolean
    ) {
        /**
         * Field names differ between the two types: date maps to mDate and time maps to
         * mTime. The other fields carry over unchanged.
         */
        fun toTmxEventDate() =
            TmxEventListResponseBody.EventDate(
                mIsMultiDayEvent = multiDay,
                mTime = time,
                mDateTime = datetime,
                mTimeZone = timezone,
                mDateTimeOffset = datetimeOffset,
                mDateTimeUtc = datetimeUtc,
                mDate = date,
                mHasTimeOverride = hasTimeOverride,
                mHasDateOverride = hasDateOverride,
                mDuration = duration,
                endApproximate = endApproximate
            )
    }
}
