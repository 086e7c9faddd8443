package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Tickets shown when the owner edits step 2: the confirmed dependants, then the free ones (each once: the
 * cache keeps a confirmed dependant's status, so it is among the free ones too).
 */
@Factory
class GetTicketsForOwnerEdition(private val repository: AssignSenderRepository) {
    suspend operator fun invoke(): List<Ticket> =
        (repository.getOwnerDependants().orEmpty() + repository.getTicketsForOwnerDependants()).distinctBy { it.id }
}
