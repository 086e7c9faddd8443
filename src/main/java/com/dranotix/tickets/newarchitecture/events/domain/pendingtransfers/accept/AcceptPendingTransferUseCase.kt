/*
 * Accepts a pending transfer by checking which kind of details it was given and calling the
 * matching repository accept method. For an invite, a PollingRequired status passes the polling
 * key, rate, transfer id and source to AcceptTransferPollingUseCase, which suspends until polling
 * ends. A Done status finishes at once. Errors from the invite accept request are passed through
 * unchanged, and the result of an assign accept is returned directly.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository.PendingTransferAcceptStatus
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

import org.koin.core.annotation.Factory

/**
 * Use case for accepting a pending transfer.
 * If a transfer requires polling, this use case initiates the polling sequence after the transfer is accepted.
 * */
@Factory
class AcceptPendingTransferUseCase(
    private val pendingTransfersRepository: PendingTransfersRepository,
    private val acceptTransferPollingUseCase: AcceptTransferPollingUseCase
) {

    suspend operator fun invoke(
        pendingTransferDetails: PendingTransferDetails
    ): BaseResult<Unit, PendingTransferError> {
        return when (pendingTransferDetails) {
            is PendingTransferDetails.Invite -> {
                pendingTransfersRepository.acceptPendingInvite(pendingTransferDetails)
                    .proceedWhenSuccess { pendingTransferAcceptStatus ->
                        when (pendingTransferAcceptStatus) {
                            is PendingTransferAcceptStatus.Done -> Unit.toSuccessResult()
                            is PendingTransferAcceptStatus.PollingRequired -> {
                                // Suspends this coroutine until the polling loop returns, so
                                // invoke does not finish while polling is still running.
                                acceptTransferPollingUseCase(
                                    pendingTransferAcceptStatus.pollingKey,
                                    pendingTransferAcceptStatus.pollingRate,
                                    pendingTransferAcceptStatus.transferId,
                                    pendingTransferAcceptStatus.source
                                )
                            }
                        }
                        // Both status branches reach this line, so a successful accept request
                        // yields Success(Unit) whether or not polling ran.
                        BaseResult.Success(Unit)
                    }
                    .proceedWhenErrors { baseResultError1 ->
                        when (baseResultError1) {
                            is BaseResult.SpecificError -> {
                                // Each error kind is returned as it is, so callers see the
                                // repository's own error value.
                                baseResultError1
                            }
                            is BaseResult.GenericError -> {
                                baseResultError1
                            }

                            is BaseResult.NetworkError -> {
                                baseResultError1
                            }
                        }
                    }
            }
            is PendingTransferDetails.Assign -> {
                // Assign accepts never need polling. The repository result already has the Unit
                // success type, so it is returned as is.
                pendingTransfersRepository.acceptPendingAssign(pendingTransferDetails)
            }
        }
    }
}
