/*
 * Reads the owner's selected ticket from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * The owner's ticket, once selected.
 */
@Factory
class GetOwnerTicketUseCase(private val repository: AssignSenderRepository) {
    /**
     * A non-null result is one of the two conditions that make GetCurrentStepUseCase answer step
     * 3.
     */
    suspend operator fun invoke(): Ticket? = repository.getOwnerTicket()
}
