package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A changed recipient whose tickets couldn't be sent: they went back to the original recipient (contact),
 * or that failed too and the tickets are unassigned.
 */
sealed class AssignUpdateIncomplete {
    data class ReassignToOriginalRecipientSuccess(val contact: Contact) : AssignUpdateIncomplete()
    data object ReassignToOriginalRecipientFailed : AssignUpdateIncomplete()
}
