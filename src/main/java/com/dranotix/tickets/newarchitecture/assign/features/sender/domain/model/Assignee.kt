package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A contact with the ticket assigned to them and its dependants; assignId is the assign operation.
 */
data class Assignee(
    val contact: Contact?,
    val selectedTicket: Ticket,
    val status: Status,
    val dependantTickets: List<Ticket>?,
    val assignId: String? = null,
) {
    enum class Status { PENDING, ACCEPTED }
}
