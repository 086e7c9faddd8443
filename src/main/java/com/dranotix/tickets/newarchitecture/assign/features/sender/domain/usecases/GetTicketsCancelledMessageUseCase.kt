package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * What the mail or SMS to an assignee whose transfer is cancelled says: how many tickets of the event they lose
 * (the ticket and its dependants), so it is read before the cancel.
 */
@Factory
class GetTicketsCancelledMessageUseCase(private val repository: AssignSenderRepository) {
    data class TicketsCancelledMessage(val ticketsTransferredCount: Int, val eventName: String)

    suspend operator fun invoke(ticket: Ticket): TicketsCancelledMessage {
        val assignee = repository.getAssignees()?.firstOrNull { it.selectedTicket.id == ticket.id }
        return TicketsCancelledMessage(1 + assignee?.dependantTickets.orEmpty().size, repository.getEvent().name)
    }
}
