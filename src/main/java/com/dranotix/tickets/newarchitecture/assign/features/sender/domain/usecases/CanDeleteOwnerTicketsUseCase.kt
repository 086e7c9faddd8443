/*
 * Decides whether the owner's tickets can be deleted: deletion is available when there are no
 * assignees, and otherwise it is blocked unless bulk cancel is enabled.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

@Factory
class CanDeleteOwnerTicketsUseCase(private val repository: AssignSenderRepository) {

    enum class DeleteOwnerStatus {
        AVAILABLE, NOT_AVAILABLE, BULK_CANCEL_AVAILABLE
    }

    suspend operator fun invoke(): DeleteOwnerStatus {
        val assignees = repository.getAssignees()
        // Null and empty assignee lists both count as none, so the bulk-cancel flag is not read in
        // that case.
        if (assignees.isNullOrEmpty()) return DeleteOwnerStatus.AVAILABLE

        val isBulkCancelEnabled = repository.isAssignBulkCancelEnabled()
        return if (isBulkCancelEnabled) {
            DeleteOwnerStatus.BULK_CANCEL_AVAILABLE
        } else {
            DeleteOwnerStatus.NOT_AVAILABLE
        }
    }
}
