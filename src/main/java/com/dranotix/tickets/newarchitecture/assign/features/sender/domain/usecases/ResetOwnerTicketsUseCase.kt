/*
 * Forwards the owner reset to the assign repository and hands back its typed result, without
 * adding any logic of its own.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * Cancels the owner's assign.
 */
@Factory
class ResetOwnerTicketsUseCase(private val repository: AssignSenderRepository) {
    /**
     * The group admin flag goes to repository.resetOwner unchanged, and the BaseResult makes
     * callers handle the AssignSenderError branch.
     */
    suspend operator fun invoke(isGroupAdmin: Boolean): BaseResult<Unit, AssignSenderError> =
        repository.resetOwner(isGroupAdmin)
}
