package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * What step 3 shows when an assignee is edited: the tickets to choose from, the assignee's ticket
 * and dependants, and all untaken tickets.
 */
data class EditStep3(
    val availableTickets: List<Ticket>,
    val ticket: Ticket,
    val dependants: List<Ticket>,
    val allTickets: List<Ticket>,
)
