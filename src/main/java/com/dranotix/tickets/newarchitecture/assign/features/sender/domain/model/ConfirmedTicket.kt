package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A ticket of step 3's confirmed list, with its assignee once it is given to someone.
 */
data class ConfirmedTicket(
    val ticket: Ticket,
    val assignee: Assignee?,
)
