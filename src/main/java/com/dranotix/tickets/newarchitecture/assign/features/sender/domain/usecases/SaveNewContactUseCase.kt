/*
 * Passes a contact to the assign repository for storing, with Koin building a new instance of this
 * factory for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * Adds a contact to the recent contacts.
 */
@Factory
class SaveNewContactUseCase(private val repository: AssignSenderRepository) {
    /**
     * The return type is inferred, so it follows whatever repository.saveContact declares and
     * changes with it.
     */
    suspend operator fun invoke(contact: Contact) = repository.saveContact(contact)
}
