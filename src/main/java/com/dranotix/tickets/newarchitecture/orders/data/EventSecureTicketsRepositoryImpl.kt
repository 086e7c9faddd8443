/*
 * Fetches one event's secure-ticket data from the remote source and converts it to the domain
 * Event. Exceptions from the fetch or the mapping are turned into result values instead of
 * propagating.
 */
package com.dranotix.tickets.newarchitecture.orders.data

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.data.api.EventSecureTicketsRemoteDataSource
import com.dranotix.tickets.newarchitecture.orders.data.mapper.toDomain
import com.dranotix.tickets.newarchitecture.orders.domain.Event
import com.dranotix.tickets.newarchitecture.orders.domain.EventRepository
import org.koin.core.annotation.Factory

@Factory
internal class EventSecureTicketsRepositoryImpl(
    private val eventSecureTicketsService: EventSecureTicketsRemoteDataSource
) : EventRepository {

    override suspend fun fetchEvent(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean
    ): BaseResult<Event, Exception> {
        return try {
            val response = eventSecureTicketsService.fetchEvent(eventInfo, isNfcSupported)
            BaseResult.Success(response.toDomain())
        } catch (e: NetworkException) {
            BaseResult.NetworkError(e.status, e.message)
        } catch (e: Exception) {
            BaseResult.GenericError(e.message, e)
        }
    }
}
