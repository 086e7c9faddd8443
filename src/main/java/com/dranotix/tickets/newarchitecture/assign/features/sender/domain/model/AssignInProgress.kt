package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * An assign already under way for the event: the member's own assign operation, ticket and
 * dependants, and the assignees.
 */
data class AssignInProgress(
    val ownAssignId: String?,
    val ownPendingTicket: Ticket?,
    val ownTickets: List<Ticket>,
    val assignees: List<Assignee>,
)
