/*
 * Remote data source that loads an event's tickets through a TicketsFetcher built for that event.
 * On success it stores the raw ticket list in the local data source and then maps it to ApiEvent.
 * On error it throws the message as a NetworkException, so callers see failure as an exception and
 * not as an Either.
 */
package com.dranotix.tickets.newarchitecture.orders.network

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.tickets.event_tickets.TicketsFetcher
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.data.api.ApiEvent
import com.dranotix.tickets.newarchitecture.orders.data.api.EventSecureTicketsRemoteDataSource
import com.dranotix.tickets.newarchitecture.orders.data.local.EventSecureTicketsLocalDataSource
import com.dranotix.tickets.newarchitecture.orders.data.mapper.toData
import com.dranotix.tickets.util.Either
import org.koin.core.annotation.Factory

@Factory
internal class EventSecureTicketsService(
    private val eventSecureTicketsLocal: EventSecureTicketsLocalDataSource,
) : EventSecureTicketsRemoteDataSource {
    override suspend fun fetchEvent(eventInfo: TmxEventListModel.EventInfo, isNfcSupported: Boolean): ApiEvent {
        // A new fetcher is created on every call; the factory picks it from eventInfo.
        val fetcher = TicketsFetcher.Factory().create(eventInfo)
        return when (val result = fetcher.fetchTickets(eventInfo, isNfcSupported)) {
            is Either.Data -> {
                // The list is stored before mapping, so the local copy is kept even if toData
                // throws.
                val value = result.d.also { eventSecureTicketsLocal.storeTicketList(it) }
                value.toData()
            }
            is Either.Error -> throw NetworkException(message = result.e)
        }
    }
}
