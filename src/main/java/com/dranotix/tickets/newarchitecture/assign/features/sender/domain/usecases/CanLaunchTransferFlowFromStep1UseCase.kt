/*
 * Picks the transfer status for step 1 by running checks in order, and the first check that
 * matches decides the result: transfer disabled on the event, no eligible available ticket, any
 * attended assigned ticket, and finally whether any assignments exist.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

@Factory
class CanLaunchTransferFlowFromStep1UseCase(private val repository: AssignSenderRepository) {

    enum class TransferStatus {
        ENABLED, NOT_AVAILABLE, WARNING, HAS_TICKETS_SCANNED, BULK_CANCEL_AVAILABLE
    }

    suspend operator fun invoke(): TransferStatus {
        val event = repository.getEvent()
        if (!event.isTransferEnabled) return TransferStatus.NOT_AVAILABLE

        val confirmedTickets = repository.getAvailableTickets()
        // check if there is at least one ticket that is eligible for transfer
        val availableTickets =
            confirmedTickets.filter { it.transferStatus != Ticket.Status.INELIGIBLE }
        // For example, two available tickets that are both INELIGIBLE filter to an empty list, so
        // WARNING is returned before assignees are read.
        if (availableTickets.isEmpty()) return TransferStatus.WARNING

        val assignees = repository.getAssignees()
        // One attended ticket, either an assignee's selected ticket or any of its dependants,
        // yields HAS_TICKETS_SCANNED; a null assignee list or null dependants count as not
        // attended.
        if (assignees?.any { assignee ->
                assignee.selectedTicket.isAttended || assignee.dependantTickets?.any { it.isAttended } == true
            } == true) {
            return TransferStatus.HAS_TICKETS_SCANNED
        }

        val ownerDependants = repository.getOwnerDependants()
        // ENABLED only when the owner has no dependants and no assignees exist; otherwise the
        // bulk-cancel flag chooses between BULK_CANCEL_AVAILABLE and WARNING.
        if (ownerDependants.isNullOrEmpty() && repository.getAssignees().orEmpty().isEmpty()) return TransferStatus.ENABLED

        val isBulkCancelEnabled = repository.isAssignBulkCancelEnabled()
        return if (isBulkCancelEnabled) {
            TransferStatus.BULK_CANCEL_AVAILABLE
        } else {
            TransferStatus.WARNING
        }
    }
}
