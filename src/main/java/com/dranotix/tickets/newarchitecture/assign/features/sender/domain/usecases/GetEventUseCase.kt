/*
 * Gives the event of the flow, read from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import org.koin.core.annotation.Factory

/**
 * The event of the flow.
 */
@Factory
class GetEventUseCase(private val repository: AssignSenderRepository) {
    /**
     * No caching happens here; each call asks the repository again.
     */
    suspend operator fun invoke(): Event = repository.getEvent()
}
