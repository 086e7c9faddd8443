package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * Drops the assignee in progress when the member leaves the flow.
 */
@Factory
class AbortAssignUseCase(private val repository: AssignSenderRepository) {
    suspend operator fun invoke() = repository.abortAssign()
}
