/*
 * Turns a contact Uri from the address book picker into its details through the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import android.net.Uri
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import org.koin.core.annotation.Factory

/**
 * Numbers and emails of a contact picked from the address book.
 */
@Factory
class GetContactDetailsUseCase(private val repository: AssignSenderRepository) {
    /**
     * The Uri is passed on unchanged. The nullable result means callers must handle null from the
     * repository.
     */
    suspend operator fun invoke(contactUri: Uri): ContactDetails? = repository.getContactDetails(contactUri)
}
