package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * The step the stepper shows: 3 once the member's own tickets are confirmed or someone has been
 * given a ticket, 2 before.
 */
@Factory
class GetCurrentStepUseCase(private val repository: AssignSenderRepository) {
    suspend operator fun invoke(): Int =
        if (repository.getOwnerTicket() != null || !repository.getAssignees().isNullOrEmpty()) 3 else 2
}
