/*
 * Passes the chosen recipient contact to the assign repository, with Koin building a new instance
 * of this factory for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * Step 3: the recipient.
 */
@Factory
class SelectContactUseCase(private val repository: AssignSenderRepository) {
    /**
     * Adds no checks of its own: the contact reaches repository.selectContact exactly as received.
     */
    suspend operator fun invoke(contact: Contact) = repository.selectContact(contact)
}
