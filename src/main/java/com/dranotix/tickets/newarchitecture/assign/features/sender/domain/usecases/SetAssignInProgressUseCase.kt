package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import org.koin.core.annotation.Factory

/**
 * Restores an assign under way when the flow opens to edit it.
 */
@Factory
class SetAssignInProgressUseCase(private val repository: AssignSenderRepository) {
    suspend operator fun invoke(assignInProgress: AssignInProgress) = repository.setAssignInProgress(assignInProgress)
}
