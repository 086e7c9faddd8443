/*
 * Fetches the event list from the remote data source and wraps the outcome in a BaseResult, so
 * callers get a value instead of a thrown exception.
 */
package com.dranotix.tickets.eventlist.data

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import org.koin.core.annotation.Factory

@Factory
internal class EventListRepository(
    private val remoteDataSource: EventListRemoteDataSource
) {

    suspend fun getEventList(): BaseResult<TmxEventListResponseBody, out Exception> {

        return try {
            val result = remoteDataSource.getEventList()
            BaseResult.Success(result)
        } catch (exception: NetworkException) {
            // This clause must stay ahead of the general Exception clause, or network failures
            // would lose their status inside GenericError.
            BaseResult.NetworkError(
                exception.status,
                exception.message
            )
        } catch (exception: Exception) {
            BaseResult.GenericError(exception.message, exception)
        }
    }
}
