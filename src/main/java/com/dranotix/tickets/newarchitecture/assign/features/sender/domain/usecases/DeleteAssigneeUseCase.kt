/*
 * Removes an assignee, identified by a ticket, by handing that ticket to the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Cancels the assign of the assignee holding the ticket.
 */
@Factory
class DeleteAssigneeUseCase(private val repository: AssignSenderRepository) {
    /**
     * No lookup happens here. The repository's BaseResult, success or an AssignSenderError, is
     * returned unchanged.
     */
    suspend operator fun invoke(ticket: Ticket): BaseResult<Unit, AssignSenderError> =
        repository.deleteAssignee(ticket)
}
