/*
 * Supplies a ticket list by returning the repository's getAvailableTickets result.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * All tickets of the event.
 */
@Factory
class GetAllTicketsUseCase(private val repository: AssignSenderRepository) {
    /**
     * No filtering happens here; whatever getAvailableTickets returns is what the caller sees.
     */
    suspend operator fun invoke(): List<Ticket> = repository.getAvailableTickets()
}
