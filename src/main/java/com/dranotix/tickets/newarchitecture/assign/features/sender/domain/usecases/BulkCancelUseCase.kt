/*
 * Cancels all of the event's assigns in one step, exposed as an injectable factory.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import org.koin.core.annotation.Factory

/**
 * Cancels every assign of the event at once.
 */
@Factory
class BulkCancelUseCase(private val repository: AssignSenderRepository) {
    /**
     * The repository's result, success or an AssignSenderError, is returned unchanged; no checks
     * happen here.
     */
    suspend operator fun invoke(): BaseResult<Unit, AssignSenderError> = repository.bulkCancelTickets()
}
