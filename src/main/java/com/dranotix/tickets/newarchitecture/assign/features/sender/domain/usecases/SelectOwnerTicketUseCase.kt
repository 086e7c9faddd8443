/*
 * Hands the owner's own chosen ticket to the assign repository, with Koin building a new instance
 * of this factory for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Step 2: the owner's own ticket.
 */
@Factory
class SelectOwnerTicketUseCase(private val repository: AssignSenderRepository) {
    /**
     * The return type is inferred from repository.selectOwnerTicket, so callers get whatever that
     * call returns.
     */
    suspend operator fun invoke(ticket: Ticket) = repository.selectOwnerTicket(ticket)
}
