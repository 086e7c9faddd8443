/*
 * Fetches what step 3 needs to edit a confirmed assignee, found by their contact.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * The tickets step 3 shows to edit a confirmed assignee.
 */
@Factory
class GetTicketsForAssigneeEditionUseCase(private val repository: AssignSenderRepository) {
    /**
     * The lookup is done by the repository's getTicketsForAsigneeEditByContact, and the caller
     * must handle a null EditStep3.
     */
    suspend operator fun invoke(contact: Contact): EditStep3? = repository.getTicketsForAsigneeEditByContact(contact)
}
