/*
 * Waits one polling interval, asks the pending-transfers repository once for the status of a
 * cancel transfer, and publishes the result as LiveData. Each startPolling call launches a
 * separate coroutine tied to viewModelScope, so overlapping calls can each emit.
 */
package com.dranotix.tickets.transfer.inapp.polling.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * ViewModel for polling cancel existing transfer transaction.
 */
@KoinViewModel
class CancelTransferPollingViewModel(
    private val pendingTransfersRepository: PendingTransfersRepository
) : ViewModel() {

    private val _response = MutableLiveData<TransferPollingResponse.Cancel>()
    val response: LiveData<TransferPollingResponse.Cancel> get() = _response

    fun startPolling(
        pollingKey: String,
        pollingRate: Long,
        source: EventSource
    ) {
        viewModelScope.launch {
            runCatching {
                // The pause of pollingRate milliseconds comes before the request, so even the
                // first check is delayed.
                delay(pollingRate)
                pendingTransfersRepository.getPollingStatus(
                    source,
                    TransferPollingType.Cancel(pollingKey)
                ).onSuccess {
                    (it as? TransferPollingResponse.Cancel)?.run {
                        // The response is published unchanged, unlike the accept flow; non-Cancel
                        // results and failures leave the LiveData untouched.
                        _response.value = this
                    }
                }
            }
        }
    }
}
