package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ConfirmedTicket
import org.koin.core.annotation.Factory

/**
 * Step 3's list: each assignee's ticket with its assignee, then the tickets nobody has yet.
 */
@Factory
class GetConfirmedTicketsForStep3UseCase(private val repository: AssignSenderRepository) {
    suspend operator fun invoke(): List<ConfirmedTicket> =
        repository.getAssignees().orEmpty().map { ConfirmedTicket(it.selectedTicket, it) } +
            repository.getTicketsForAssignee().map { ConfirmedTicket(it, null) }
}
