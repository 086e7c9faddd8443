/*
 * Passes straight through to EventListRepository.getEventList, whose BaseResult carries either the
 * event list body or the exception. Being a @Factory, Koin builds a new instance for each
 * injection.
 */
package com.dranotix.tickets.eventlist.domain.usecase

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.data.EventListRepository
import org.koin.core.annotation.Factory

/**
 * Loads the member's event list.
 */
@Factory
internal class GetEventListUseCase(private val eventListRepository: EventListRepository) {
    suspend operator fun invoke(): BaseResult<TmxEventListResponseBody, Exception> = eventListRepository.getEventList()
}
