package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.util.StringProvider
import org.koin.core.annotation.Factory

/**
 * The notice that the tickets went to the last confirmed assignee, by first and last name.
 */
@Factory
class GetTransferSentMessageUseCase(
    private val repository: AssignSenderRepository,
    private val stringProvider: StringProvider,
) {
    suspend operator fun invoke(): String {
        val contact = repository.getAssignees()?.lastOrNull()?.contact
        return stringProvider.getString(
            R.string.tickets_assign_ticket_transfer_message, contact?.firstName.orEmpty(), contact?.lastName.orEmpty()
        )
    }
}
