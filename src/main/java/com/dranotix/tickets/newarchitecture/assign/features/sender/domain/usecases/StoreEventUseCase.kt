/*
 * Passes the event of the flow to the assign repository to keep, with Koin building a new instance
 * of this factory for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import org.koin.core.annotation.Factory

/**
 * Keeps the event the flow was opened for.
 */
@Factory
class StoreEventUseCase(private val repository: AssignSenderRepository) {
    /**
     * The event goes to repository.storeEvent as given, and the inferred return type follows that
     * call.
     */
    suspend operator fun invoke(event: Event) = repository.storeEvent(event)
}
