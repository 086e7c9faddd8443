package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * The toast of a sent transfer: a new assign names the contact just confirmed (the assignee in progress) and how
 * the message goes to them; an updated assign only says that the tickets were updated.
 */
@Factory
class GetTransferSentMessageUseCase(
    private val repository: AssignSenderRepository,
) {
    sealed class TransferSentMessage {
        data class NewAssign(val contactType: Contact.Type?, val contactName: String) : TransferSentMessage()
        data object UpdatedAssign : TransferSentMessage()
    }

    suspend operator fun invoke(updatedAssign: Boolean = false): TransferSentMessage {
        if (updatedAssign) return TransferSentMessage.UpdatedAssign
        val contact = repository.getAssigneeInProgressContact()
        return TransferSentMessage.NewAssign(contact?.type, "${contact?.firstName.orEmpty()} ${contact?.lastName.orEmpty()}".trim())
    }
}
