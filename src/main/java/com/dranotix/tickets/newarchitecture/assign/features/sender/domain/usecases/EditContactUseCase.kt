/*
 * Saves an edited contact, then sends the dependent tickets to the recipient again and turns the
 * repository's status string into an EditContactResult. editContact runs before editRecipient, and
 * nothing here undoes it if the later call fails. Every error result from editRecipient is passed
 * back as it is.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

@Factory
class EditContactUseCase(private val repository: AssignSenderRepository) {

    enum class EditContactResult {
        FAILED_REASSIGN, SUCCESS_REASSIGN, SUCCESS_REASSIGN_ORIGINAL, FAILED_REASSIGN_ORIGINAL
    }

    suspend operator fun invoke(
        contact: Contact,
        dependantTickets: List<Ticket>,
        sendOne: Boolean
    ): BaseResult<EditContactResult, AssignSenderError> {
        repository.editContact(contact)
        return when (val result = repository.editRecipient(dependantTickets, sendOne)) {
            is BaseResult.Success -> {
                // A null value, a null status or any string other than the three listed maps to
                // FAILED_REASSIGN. For example, "REASSIGN_SUCCESS" gives SUCCESS_REASSIGN.
                val success = when (result.value?.status) {
                    "REASSIGN_SUCCESS" -> EditContactResult.SUCCESS_REASSIGN
                    "REASSIGN_TO_ORIGINAL_RECIPIENT_SUCCESS" -> EditContactResult.SUCCESS_REASSIGN_ORIGINAL
                    "REASSIGN_TO_ORIGINAL_RECIPIENT_FAILED" -> EditContactResult.FAILED_REASSIGN_ORIGINAL
                    else -> EditContactResult.FAILED_REASSIGN
                }
                BaseResult.Success(success)
            }
            is BaseResult.SpecificError -> result
            is BaseResult.GenericError -> result
            is BaseResult.NetworkError -> result
        }
    }
}
