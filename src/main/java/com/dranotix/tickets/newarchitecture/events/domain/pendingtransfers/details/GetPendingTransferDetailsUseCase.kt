/*
 * Picks the repository call for a pending transfer's details by its subtype, Assign or Invite. It
 * returns the repository's result unchanged, whether success or error.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import org.koin.core.annotation.Factory

/**
 * Keeps no state beyond the repository. Because the when below is used as an expression with no
 * else branch, a new PendingTransfer subtype fails to compile here until it is handled.
 */
@Factory
class GetPendingTransferDetailsUseCase(
    private val pendingTransfersRepository: PendingTransfersRepository,
) {
    /**
     * Loads the details of an assign or an invite, whichever the list item is.
     */
    suspend operator fun invoke(
        pendingTransfer: PendingTransfer
    ): BaseResult<PendingTransferDetails, PendingTransferError> = when (pendingTransfer) {
        is PendingTransfer.Assign -> pendingTransfersRepository.getPendingAssignDetails(pendingTransfer)
        is PendingTransfer.Invite -> pendingTransfersRepository.getPendingInviteDetails(pendingTransfer)
    }
}
