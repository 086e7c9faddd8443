package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Tickets step 3 lists: all but the owner's and those being assigned.
 */
@Factory
class GetAvailableAndConfirmedTicketsForAssignee(private val repository: AssignSenderRepository) {
    suspend operator fun invoke(): List<Ticket> = repository.getAvailableAndConfirmedTicketsForAssignee()
}
