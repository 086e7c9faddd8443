package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * What the mail or SMS to the assignee in progress says: the tickets of the event they were given (or that their
 * assign was updated) and the link of their assign, which the server answered, to accept it.
 */
@Factory
class GetAcceptTicketsMessageUseCase(
    private val repository: AssignSenderRepository,
) {
    sealed class AcceptedTicketsMessage {
        data class NewAssign(val ticketsTransferredCount: Int, val eventName: String, val url: String) : AcceptedTicketsMessage()
        data class UpdatedAssign(val eventName: String, val url: String) : AcceptedTicketsMessage()
    }

    suspend operator fun invoke(updatedAssign: Boolean = false): AcceptedTicketsMessage {
        val contact = repository.getAssigneeInProgressContact()
        val assignee = repository.getAssignees()?.lastOrNull { it.contact == contact }
        val eventName = repository.getEvent().name
        val url = assignee?.assignUrl.orEmpty()
        return if (updatedAssign) AcceptedTicketsMessage.UpdatedAssign(eventName, url)
        else AcceptedTicketsMessage.NewAssign(assignee?.let { 1 + it.dependantTickets.orEmpty().size } ?: 0, eventName, url)
    }
}
