/*
 * Copies event-level details from an event info onto each fetched ticket, and tallies resale and
 * transfer totals back onto that event info. map first zeroes the totals. It then walks the
 * tickets in order, filling a missing id or name, copying the shared event fields and the combined
 * JWT, and classifying the posting and transfer status. The two status steps set per-ticket counts
 * to 1 and add to the event totals, so after one call the totals are sums over the given list. The
 * event info is changed in place and shared by every ticket in the call.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.PostingStatus
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.TransferStatus
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.network.TmxNetworkUtil

internal class EventTicketMapper {
    fun map(
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        eventInfo: TmxEventListModel.EventInfo,
        eventDate: String,
        combinedJwt: String?,
    ) {
        // Totals are zeroed before a pass that counts tickets, and while the device is connected.
        // Offline with no tickets fetched, the totals the event info already holds are kept.
        resetEventInfoCounts(eventInfo, tickets)
        for (ticket in tickets) {
            // A null id and an empty id both make the check true, so either falls back to the
            // event's global id; a non-empty id is kept.
            ticket.mEventId = if (ticket.mEventId?.isEmpty() != false) eventInfo.globalEventId else ticket.mEventId

            val eventName = ticket.mEventName ?: ""

            // Blank covers null, empty and whitespace-only names, and each of these takes the
            // event's name instead.
            ticket.mEventName = if (eventName.isNotBlank()) ticket.mEventName else eventInfo.mEventName
            ticket.mEventDescription = eventInfo.mEventDescription
            ticket.mEventDateTimeDescription = eventDate
            ticket.mEventImageLink = eventInfo.mEventImageLink
            ticket.mIsPastEvent = eventInfo.mIsPastEvent
            ticket.mArtistId = eventInfo.mArtistId
            ticket.mArtistName = eventInfo.mArtistName
            ticket.mEventDate = eventInfo.mEventDate
            ticket.mVenue = eventInfo.mEventVenue
            ticket.streetCityRegionPostalCode = eventInfo.streetCityRegionPostalCode
            ticket.mVenueDetails = eventInfo.mEventVenueDetails
            ticket.mIsF2FExchangeEnabled = eventInfo.mF2FExchangeEnabled
            ticket.mStreamingEvent = eventInfo.mStreamingEvent
            ticket.mPromoterBranding = eventInfo.mPromoterBranding
            ticket.mCombinedJwt = combinedJwt

            // Both steps add to the event totals, so they run once per ticket after the reset;
            // running them again for a ticket would count it twice.
            computePostingStatus(eventInfo, ticket)
            computeTransferStatus(eventInfo, ticket)
        }
    }

    private fun computePostingStatus(
        eventInfo: TmxEventListModel.EventInfo,
        ticket: TmxEventTicketsResponseBody.EventTicket,
    ) {
        // SOLD counts toward both the resale total and the sold total: two POSTED tickets and one
        // SOLD ticket give mResaleCount 3 and mResaleSoldCount 1. PENDING_SOLD and the cancelled
        // states add nothing.
        when (ticket.postingStatus) {
            PostingStatus.PENDING_POSTED,
            PostingStatus.POSTED,
            -> {
                // The per-ticket count is set to 1 rather than incremented.
                ticket.mResaleListedCount = 1
                eventInfo.mResaleCount++
            }
            PostingStatus.SOLD -> {
                ticket.mResaleSoldCount = 1
                eventInfo.mResaleSoldCount++
                eventInfo.mResaleCount++
            }
            null,
            PostingStatus.AVAILABLE,
            PostingStatus.NOT_AVAILABLE,
            PostingStatus.PENDING_CANCELLED,
            PostingStatus.CANCELLED,
            PostingStatus.PENDING_SOLD,
            -> Unit
        }.exhaustive
    }

    private fun computeTransferStatus(
        eventInfo: TmxEventListModel.EventInfo,
        ticket: TmxEventTicketsResponseBody.EventTicket,
    ) {
        when (ticket.transferStatus) {
            // One PENDING ticket and two COMPLETE tickets give mTransferCount 3,
            // mTransferSentCount 1 and mTransferCompleteCount 2.
            TransferStatus.PENDING -> {
                ticket.mTransferSentCount = 1
                eventInfo.mTransferCount += ticket.mTransferSentCount
                eventInfo.mTransferSentCount += ticket.mTransferSentCount
            }
            TransferStatus.COMPLETE -> {
                ticket.mTransferClaimedCount = 1
                eventInfo.mTransferCompleteCount++
                eventInfo.mTransferCount++
            }
            null,
            TransferStatus.AVAILABLE,
            TransferStatus.NOT_AVAILABLE,
            TransferStatus.INELIGIBLE,
            -> Unit
        }.exhaustive
    }

    /**
     * Only the five event totals are cleared here; the per-ticket counts are left as they are.
     */
    private fun resetEventInfoCounts(
        eventInfo: TmxEventListModel.EventInfo,
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
    ) {
        if (tickets.isNotEmpty() || TmxNetworkUtil.isDeviceConnected()) {
            eventInfo.mResaleCount = 0
            eventInfo.mResaleSoldCount = 0
            eventInfo.mTransferCount = 0
            eventInfo.mTransferCompleteCount = 0
            eventInfo.mTransferSentCount = 0
        }
    }
}
