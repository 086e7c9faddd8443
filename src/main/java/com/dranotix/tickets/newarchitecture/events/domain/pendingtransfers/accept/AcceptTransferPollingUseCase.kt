/*
 * Polls the repository for the status of an accepted transfer until it reaches a final state,
 * running the whole loop on the IO dispatcher. Each round requests the status with a
 * TransferPollingType.Accept built from the polling key. COMPLETED ends the loop with a success
 * and FAILED ends it with a specific error. ACCEPTED keeps the loop going at the rate the server
 * returns, while an unsuccessful result or a thrown exception ends it with a generic error.
 * Between rounds the loop waits pollingRate milliseconds.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.isSuccess
import com.dranotix.core.arch.domain.result.toGenericError
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

/**
 * Initiates accept transfer polling sequence.
 * */
@Factory
class AcceptTransferPollingUseCase(
    private val pendingTransfersRepository: PendingTransfersRepository
) {

    suspend operator fun invoke(
        pollingKey: String,
        initialPollingRate: Long,
        inviteId: String,
        source: EventSource
    ): BaseResult<TransferPollingResponse.Accept, PendingTransferError> {
        return withContext(Dispatchers.IO) {
            // Starts at the rate from the accept response and is replaced by each ACCEPTED
            // response. For example, with an initial rate of 2000 and a response carrying 5000,
            // every later wait lasts 5 seconds.
            var pollingRate: Long = initialPollingRate
            // Null means keep polling, and any assignment ends the loop.
            var result: BaseResult<TransferPollingResponse.Accept, PendingTransferError>? = null
            while (result == null) {
                try {
                    val transferPollingResponse =
                        pendingTransfersRepository.getPollingStatus(
                            source = source,
                            pollingType = TransferPollingType.Accept(
                                pollingKey
                            )
                        )
                    if (transferPollingResponse.isSuccess()) {
                        // A successful response whose value is null or is not an Accept leaves
                        // result null, so the loop waits and polls again.
                        transferPollingResponse.value?.let { transferPollingResponse1 ->
                            if (transferPollingResponse1 is TransferPollingResponse.Accept) {
                                when (transferPollingResponse1.acceptTransferStatus) {
                                    PollingTransferStatus.COMPLETED -> {
                                        result = transferPollingResponse1.toSuccessResult()
                                    }
                                    PollingTransferStatus.ACCEPTED -> {
                                        pollingRate = transferPollingResponse1.pollingRate
                                    }
                                    PollingTransferStatus.FAILED -> {
                                        result = BaseResult.SpecificError(
                                            PendingTransferError.AcceptTransferFailed
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        result = BaseResult.GenericError(message = "Unexpected transfer polling response")
                    }
                } catch (exc: Exception) {
                    // An exception from the status request ends polling with a generic error
                    // instead of propagating out of invoke.
                    result = exc.toGenericError()
                }
                if (result != null) {
                    // Returning here skips the delay once a final result has been set.
                    return@withContext result!!
                }
                // The delay sits outside the try block, so an exception thrown by the delay itself
                // is not turned into a result.
                delay(pollingRate)
            }
            // The loop exits only when result is non-null, so this non-null assertion holds.
            result!!
        }
    }
}
