/*
 * When no assignee has ever been selected, the tickets go straight to the repository's
 * confirmAssignee and its result is returned unchanged. Otherwise the in-progress contact is
 * looked up and reported back in place of confirming.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Resolves whether confirming new assignee details is allowed and executes it through the repository when appropriate.
 */
@Factory
class ConfirmAssigneeUseCase(
    private val repository: AssignSenderRepository
) {
    suspend operator fun invoke(params: List<Ticket>): BaseResult<Unit, AssignSenderError> = when {
        repository.hasAssigneeNeverBeenSelected() -> repository.confirmAssignee(params)
        else -> {
            val assigned = repository.getAssigneeInProgressContact()
            when (assigned) {
                // A past selection with no in-progress contact is not returned as a BaseResult but
                // thrown as ExistingAssigneeError, so it reaches the caller as an exception.
                null -> throw ExistingAssigneeError()
                else -> BaseResult.SpecificError(AssignSenderError.AssigneeHasAlreadyBeenSelected(assigned))
            }
        }
    }
}
