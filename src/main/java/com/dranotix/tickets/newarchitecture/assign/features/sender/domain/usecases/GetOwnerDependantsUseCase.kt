/*
 * Reads the owner's confirmed dependant tickets from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * The owner's confirmed dependants.
 */
@Factory
class GetOwnerDependantsUseCase(private val repository: AssignSenderRepository) {
    /**
     * Null and an empty list are separate results. GetTicketsForOwnerEdition treats null as empty
     * through orEmpty.
     */
    suspend operator fun invoke(): List<Ticket>? = repository.getOwnerDependants()
}
