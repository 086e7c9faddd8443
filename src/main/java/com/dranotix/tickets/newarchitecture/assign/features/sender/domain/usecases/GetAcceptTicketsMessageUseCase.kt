package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.util.StringProvider
import org.koin.core.annotation.Factory

/**
 * The mail or SMS text that asks the assignee to accept the tickets of the event.
 */
@Factory
class GetAcceptTicketsMessageUseCase(
    private val repository: AssignSenderRepository,
    private val stringProvider: StringProvider,
) {
    suspend operator fun invoke(): String =
        stringProvider.getString(R.string.tickets_assign_accept_assignment_message, repository.getEvent().name)
}
