package com.dranotix.tickets.newarchitecture.assign.features.sender.domain

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/**
 * Failures of the assign flow that the sheet shows apart from network and generic errors.
 */
sealed class AssignSenderError {
    data object NoOwnerTicketSelected : AssignSenderError()
    data object NoAssigneeTicketSelected : AssignSenderError()
    data class BulkCancelPartialFailure(val failureIds: Set<String>) : AssignSenderError()
    data class AssigneeHasAlreadyBeenSelected(val contact: Contact) : AssignSenderError()
}
