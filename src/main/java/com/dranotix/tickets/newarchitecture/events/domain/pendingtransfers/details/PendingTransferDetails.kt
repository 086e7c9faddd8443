/*
 * Models what the accept screen shows for a pending transfer. Assign carries text already
 * formatted for display, while Invite carries raw server fields and legacy response types for the
 * screen to format.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody

/**
 * The details shown before a pending transfer is accepted: an assignment from another member, or a
 * transfer invite.
 */
sealed class PendingTransferDetails {

    data class Assign(
        val assignId: String,
        val eventId: String,
        val source: EventSource,
        val eventTitle: String,
        val eventDescription: String,
        val eventImageUrl: String?,
        val tickets: List<Ticket>,
        val shouldUseAlternateDependentMessage: Boolean
    ) : PendingTransferDetails() {
        /**
         * title is the joined section, row and seat text; isDependant copies the server's
         * dependant flag.
         */
        data class Ticket(val title: String, val isDependant: Boolean)
    }

    /**
     * Most fields are nullable, so the screen must cope with a missing name, counts, tickets or
     * date. orderId may be null here, yet acceptPendingInvite takes a non-null one, so a null
     * orderId must be handled before accepting.
     */
    data class Invite(
        val inviteId: String,
        val eventId: String,
        val orderId: String?,
        val source: EventSource,
        val eventName: String?,
        val eventImageUrl: String?,
        val streamingEvent: Boolean?,
        val ticketCount: Int,
        val transferCount: Int?,
        val transferCompleteCount: Int?,
        val transferSentCount: Int?,
        val resaleCount: Int?,
        val resaleSoldCount: Int?,
        val eventVenueName: String?,
        val eventCity: String?,
        val tickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        val date: TmxEventListResponseBody.EventDate?,
        val senderEmail: String?,
        val senderName: String?,
        val senderLastName: String?,
        val note: String?
    ) : PendingTransferDetails()
}
