/*
 * Polls the pending-transfers repository until a transfer creation reaches a final state, then
 * returns the completed Create response as a success or returns a GenericError. The invoke
 * operator runs its loop on Dispatchers.IO and sends the latest polling key in a
 * TransferPollingType.Create request on each round. An ACCEPTED status swaps in the key from the
 * response, so later requests use that key. The loop ends only when result becomes non-null: on
 * COMPLETED, on FAILED, on an unsuccessful repository result or on any thrown Exception.
 */
package com.dranotix.tickets.transfer.inapp.polling.create

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.isSuccess
import com.dranotix.core.arch.domain.result.toGenericError
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory

@Factory
class CreateTransferPollingUseCase(
    private val pendingTransfersRepository: PendingTransfersRepository
) {

    suspend operator fun invoke(
        source: EventSource,
        pollingKey: String,
        initialPollingRate: Long
    ): BaseResult<TransferPollingResponse.Create, Exception> {
        return withContext(Dispatchers.IO) {
            // Starts as the caller's key and is replaced on each ACCEPTED response.
            var latestPollingKey = pollingKey
            // Stays null while polling should go on; any assignment ends the loop at the check
            // below.
            var result: BaseResult<TransferPollingResponse.Create, Exception>? = null
            while (true) {
                try {
                    // This delay and the one at the end of the loop both run between requests.
                    // With a rate of 1000 ms, the first request goes out after 1000 ms and later
                    // requests go out 2000 ms apart.
                    delay(initialPollingRate)
                    val pollingStatus = pendingTransfersRepository.getPollingStatus(
                        source,
                        TransferPollingType.Create(latestPollingKey)
                    )
                    if (pollingStatus.isSuccess) {
                        val response = (pollingStatus as BaseResult.Success).value
                        // Successful responses of another kind keep the polling going
                        if (response is TransferPollingResponse.Create) {
                            when (response.transferStatus) {
                                PollingTransferStatus.ACCEPTED -> {
                                    // ACCEPTED is not final, so result stays null and the next
                                    // request uses the new key.
                                    latestPollingKey = response.pollingKey
                                }

                                PollingTransferStatus.FAILED ->
                                    result = BaseResult.GenericError("Transfer creation failed")

                                PollingTransferStatus.COMPLETED -> {
                                    result = response.toSuccessResult()
                                }
                            }
                        }
                    } else {
                        // An unsuccessful repository result ends polling at once, and its own
                        // error is not passed on.
                        result = BaseResult.GenericError("Unexpected transfer polling response")
                    }
                } catch (ex: Exception) {
                    // An exception from the delay or from the repository call also ends polling,
                    // as a GenericError.
                    result = ex.toGenericError()
                }
                if (result != null) {
                    return@withContext result
                }
                delay(initialPollingRate)
            }
            result!!
        }
    }
}
