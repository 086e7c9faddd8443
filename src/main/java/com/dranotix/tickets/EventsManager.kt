/*
 * Reads the member's events from EventListRepository and converts its BaseResult into a Kotlin
 * Result, so callers outside the SDK's screens only deal with success or a Throwable.
 */
package com.dranotix.tickets

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.data.EventListRepository
import org.koin.core.annotation.Factory

/**
 * The member's events for clients that read them without the SDK's screens.
 */
@Factory
internal class EventsManager(private val eventListRepository: EventListRepository) {

    /**
     * The when has no else branch, so these four cases cover every BaseResult. A NetworkError
     * becomes an Exception that carries its status and message. A GenericError without an
     * exception is wrapped from its message.
     */
    suspend fun getEvents(): Result<List<TmxEventListResponseBody.TmEvent>> =
        when (val result = eventListRepository.getEventList()) {
            is BaseResult.Success -> Result.success(result.value.events)
            is BaseResult.SpecificError -> Result.failure(result.error)
            is BaseResult.NetworkError -> Result.failure(Exception("Network error ${result.status}: ${result.message}"))
            is BaseResult.GenericError -> Result.failure(result.exception ?: Exception(result.message))
        }
}
