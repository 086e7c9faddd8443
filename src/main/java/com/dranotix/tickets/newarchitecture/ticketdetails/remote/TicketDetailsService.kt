/*
 * Loads an event's tickets through a fetcher and converts the response into the data-layer ticket
 * details model. The service creates a fetcher for the event and awaits its result. It then either
 * maps the data or throws on error. The mapping extension filters the raw ticket list, converts
 * each ticket and drops duplicate ticket IDs.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.remote

import android.content.Context

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.tickets.event_tickets.TicketsFetcher
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsRemoteDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toApiTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.filterAvailableOrCompletedSuperbowl
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.filterSuppressedTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketDetails
import com.dranotix.tickets.util.Either

import org.koin.core.annotation.Factory

@Factory
internal class TicketDetailsService(
    val context: Context
) : TicketDetailsRemoteDataSource {

    /**
     * An error result becomes a NetworkException carrying the fetcher's error message. The
     * Superbowl flag is only passed through to the mapping step.
     */
    @Throws(NetworkException::class)
    override suspend fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        filterForSuperbowlOnly: Boolean
    ): ApiTicketDetails {
        val fetcher = TicketsFetcher.Factory().create(eventInfo)
        val result = fetcher.fetchTickets(eventInfo, isNfcSupported)
        return when (result) {
            is Either.Data -> result.d.toData(context, filterForSuperbowlOnly)
            is Either.Error -> throw NetworkException(message = result.e)
        }
    }
}

/**
 * The event name is upper-cased, and a missing name or ID becomes an empty string. A response with
 * no ticket list yields an empty list. Deduplication runs after conversion, so the first ticket
 * with a given ticketId is kept.
 */
internal fun TicketsFetcher.Response.toData(context: Context, filterForSuperbowlOnly: Boolean) = ApiTicketDetails(
    eventName = eventInfo.mEventName?.uppercase().orEmpty(),
    eventId = eventInfo.mEventId.orEmpty(),
    eventDetails = eventInfo.toDetails(context),
    eventImage = eventInfo.mEventImageLink,
    ticketInfoList = ticketInfoList
        ?.filterSuppressedTicket()
        ?.filterAvailableOrCompletedSuperbowl(filterForSuperbowlOnly)
        ?.map { it.toApiTicketInfo(context) }
        ?.distinctBy { it.ticketId }
        .orEmpty(),
    disableAddToWalletAssignMessaging = eventInfo.disableAddToWalletAssignMessaging,
    isAssignEnabled = eventInfo.assignEnabled,
)
