/*
 * Returns true exactly when the repository's list of untaken tickets is empty; Koin's @Factory
 * builds a new instance for each injection.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

@Factory
class AreAllTicketsAssigned(private val repository: AssignSenderRepository) {

    suspend operator fun invoke(): Boolean {
        return repository.getUntakenTickets().isEmpty()
    }
}
