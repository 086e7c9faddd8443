package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * An assign under way, restored into the cache when the flow is opened to edit it.
 */
data class AssignInProgressEntity(
    val ownerAssignOperation: AssignOperationEntity?,
    val ownerTicket: TicketEntity?,
    val ownerDependantTickets: List<TicketEntity>,
    val assignees: List<AssigneeEntity>,
)
