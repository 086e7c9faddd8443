/*
 * Reads the contact of the assignee in progress from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * The contact chosen in step 3, if any.
 */
@Factory
class GetAssigneeInProgressContactUseCase(private val repository: AssignSenderRepository) {
    /**
     * The result is nullable, so callers must handle the case where the repository holds no
     * contact.
     */
    suspend operator fun invoke(): Contact? = repository.getAssigneeInProgressContact()
}
