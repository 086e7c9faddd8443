/*
 * Chooses a TransferStatus for starting the transfer flow from step 3 from the repository's event
 * and ticket lists. The event's transfer flag is checked first, so when it is off no ticket list
 * is fetched.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import org.koin.core.annotation.Factory

@Factory
class CanLaunchTransferFlowFromStep3UseCase(private val repository: AssignSenderRepository) {

    enum class TransferStatus { ENABLED, NOT_AVAILABLE, WARNING }

    suspend operator fun invoke(): TransferStatus {
        val event = repository.getEvent()
        return when {
            event.isTransferEnabled.not() -> TransferStatus.NOT_AVAILABLE
            // ENABLED needs at least one available ticket that is not INELIGIBLE and then at least
            // one untaken ticket that is AVAILABLE. Empty lists make any false, which gives
            // WARNING.
            canTransferCurrentOrHistoryTicket() -> TransferStatus.ENABLED
            else -> TransferStatus.WARNING
        }
    }

    private suspend fun canTransferCurrentOrHistoryTicket(): Boolean {
        val currentTickets = repository.getAvailableTickets()
        return currentTickets.any { it.transferStatus != Ticket.Status.INELIGIBLE } && canTransferUntakenTicketAvailable()
    }

    private suspend fun canTransferUntakenTicketAvailable(): Boolean {
        val currentTickets = repository.getUntakenTickets()
        return currentTickets.any { it.transferStatus == Ticket.Status.AVAILABLE }
    }
}
