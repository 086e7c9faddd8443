package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * A confirmed assignee: contact, the ticket assigned to them, its dependants and the assign
 * operation that holds them.
 */
data class AssigneeEntity(
    val contact: ContactEntity?,
    val selectedTicket: TicketEntity,
    val status: Status,
    val dependantTickets: List<TicketEntity>?,
    val assignOperation: AssignOperationEntity,
) {
    enum class Status { PENDING, ACCEPTED }
}
