package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel
import org.koin.core.annotation.Factory

@Factory
class LoadEventUseCase(
    private val eventRepository: EventRepository
) {
    /**
     * Loads the event with its orders and the legacy data the orders screen still uses.
     */
    suspend operator fun invoke(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean
    ): BaseResult<Event, Exception> = eventRepository.fetchEvent(eventInfo, isNfcSupported)
}
