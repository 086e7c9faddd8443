/*
 * Hands the ticket picked for someone else to the assign repository, with Koin building a new
 * instance of this factory for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Step 3: the ticket to assign.
 */
@Factory
class SelectAssigneeTicketUseCase(private val repository: AssignSenderRepository) {
    /**
     * The return type is inferred from repository.selectAssigneeTicket, so a change there changes
     * this signature too.
     */
    suspend operator fun invoke(ticket: Ticket) = repository.selectAssigneeTicket(ticket)
}
