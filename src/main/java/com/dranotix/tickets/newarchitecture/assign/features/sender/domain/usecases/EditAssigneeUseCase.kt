/*
 * Changes an assignee's dependant tickets by passing the before and after lists, with the
 * isGroupAdmin flag, straight to the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Changes the dependants of the assignee in progress.
 */
@Factory
class EditAssigneeUseCase(private val repository: AssignSenderRepository) {
    /**
     * Both lists are forwarded as given, so the caller supplies the dependants held now and the
     * set wanted afterwards. The repository's result comes back unchanged.
     */
    suspend operator fun invoke(
        isGroupAdmin: Boolean,
        previousDependantTickets: List<Ticket>,
        newDependantTickets: List<Ticket>
    ): BaseResult<Unit, AssignSenderError> =
        repository.editAssignee(isGroupAdmin, previousDependantTickets, newDependantTickets)
}
