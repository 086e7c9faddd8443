/*
 * Lists the tickets the owner can add as dependants, taken from the repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Tickets the owner can add as dependants.
 */
@Factory
class GetTicketsForOwnerDependantsUseCase(private val repository: AssignSenderRepository) {
    /**
     * GetTicketsForOwnerEdition also uses this result: it places it after the confirmed dependants
     * and drops repeated ids.
     */
    suspend operator fun invoke(): List<Ticket> = repository.getTicketsForOwnerDependants()
}
