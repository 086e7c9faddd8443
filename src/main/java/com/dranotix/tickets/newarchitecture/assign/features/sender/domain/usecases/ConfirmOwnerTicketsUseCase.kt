/*
 * Confirms the owner's tickets for step 2 by handing the chosen list to the repository, with no
 * checks of its own.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Step 2: assigns the owner's ticket and the chosen dependants to the owner.
 */
@Factory
class ConfirmOwnerTicketsUseCase(private val repository: AssignSenderRepository) {
    /**
     * params is forwarded as is, so the repository decides which entry counts as the owner's
     * ticket. Its BaseResult, success or an AssignSenderError, comes back unchanged.
     */
    suspend operator fun invoke(params: List<Ticket>): BaseResult<Unit, AssignSenderError> =
        repository.confirmOwnerTickets(params)
}
