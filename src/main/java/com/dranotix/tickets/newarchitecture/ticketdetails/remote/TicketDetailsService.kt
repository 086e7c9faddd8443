package com.dranotix.tickets.newarchitecture.ticketdetails.remote

import android.content.Context

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.tickets.event_tickets.TicketsFetcher
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsRemoteDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toData
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketDetails
import com.dranotix.tickets.util.Either

import org.koin.core.annotation.Factory

/**
 * Koin builds a new instance on every injection.
 */
@Factory
class TicketDetailsService(
    val context: Context
) : TicketDetailsRemoteDataSource {

    @Throws(NetworkException::class)
    override suspend fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        filterForSuperbowlOnly: Boolean
    ): ApiTicketDetails {
        // A new fetcher is created from eventInfo on each call.
        val fetcher = TicketsFetcher.Factory().create(eventInfo)
        val result = fetcher.fetchTickets(eventInfo, isNfcSupported)
        // An Either.Error is rethrown as NetworkException carrying result.e, so callers get mapped
        // data or a throw.
        return when (result) {
            is Either.Data -> result.d.toData(context, filterForSuperbowlOnly)
            is Either.Error -> throw NetworkException(m = result.e)
        }
    }
}
