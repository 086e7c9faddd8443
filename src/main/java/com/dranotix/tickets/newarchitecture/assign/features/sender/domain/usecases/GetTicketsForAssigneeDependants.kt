/*
 * Lists the tickets that may go with an assignee's ticket as dependants, taken from the
 * repository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

/**
 * Tickets that can go with the assignee's ticket as dependants.
 */
@Factory
class GetTicketsForAssigneeDependants(private val repository: AssignSenderRepository) {
    /**
     * The list is returned exactly as the repository builds it; no filtering happens here.
     */
    suspend operator fun invoke(): List<Ticket> = repository.getTicketsForAssigneeDependants()
}
