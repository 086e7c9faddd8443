/*
 * Reads the contacts the member assigned to before, from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * Contacts the member assigned to before.
 */
@Factory
class GetRecentContactsUseCase(private val repository: AssignSenderRepository) {
    /**
     * The repository's list is returned as is; no deduplication or ordering is applied here.
     */
    suspend operator fun invoke(): List<Contact> = repository.getRecentContacts()
}
