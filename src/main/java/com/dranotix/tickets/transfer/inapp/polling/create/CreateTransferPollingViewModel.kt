/*
 * Makes the outcome of one transfer-creation status check available to the UI as LiveData.
 * startPolling launches a coroutine in viewModelScope that waits pollingRate and asks the
 * repository once with the given key. It publishes the response only when it is a successful
 * Create result; any other outcome leaves response unchanged.
 */
package com.dranotix.tickets.transfer.inapp.polling.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class CreateTransferPollingViewModel(
    private val pendingTransfersRepository: PendingTransfersRepository
) : ViewModel() {

    private val _response = MutableLiveData<TransferPollingResponse.Create>()
    val response: LiveData<TransferPollingResponse.Create>
        get() = _response

    fun startPolling(pollingKey: String, pollingRate: Long, source: EventSource) {
        // Each call starts a separate coroutine that is cancelled when the ViewModel is cleared,
        // and calling again does not cancel an earlier one.
        viewModelScope.launch {
            delay(pollingRate)
            try {
                val response: BaseResult<TransferPollingResponse, *> =
                    pendingTransfersRepository.getPollingStatus(
                        source,
                        TransferPollingType.Create(pollingKey)
                    )
                if (response is BaseResult.Success) {
                    (response.value as? TransferPollingResponse.Create)?.let {
                        // The value is set directly rather than posted, because viewModelScope
                        // runs this block on the main thread.
                        _response.value = it
                    }
                }
            } catch (ex: Throwable) {
                // Polling failures are ignored; no response is published
            }
        }
    }
}
