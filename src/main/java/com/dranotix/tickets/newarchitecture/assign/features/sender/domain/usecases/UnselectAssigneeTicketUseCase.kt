/*
 * Asks the assign repository to drop the ticket picked for someone else; the call takes no
 * arguments.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * Step 3: drops the chosen ticket.
 */
@Factory
class UnselectAssigneeTicketUseCase(private val repository: AssignSenderRepository) {
    /**
     * Takes no arguments, so which ticket is dropped is decided by what the repository holds.
     */
    suspend operator fun invoke() = repository.unselectAssigneeTicket()
}
