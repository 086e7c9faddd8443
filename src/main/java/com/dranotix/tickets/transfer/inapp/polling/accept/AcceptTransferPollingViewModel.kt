/*
 * Waits one polling interval, asks the pending-transfers repository once for the status of an
 * accept transfer, and publishes the result as LiveData. Each startPolling call starts its own
 * coroutine in viewModelScope, which is cancelled when the ViewModel is cleared; another round
 * needs another call.
 */
package com.dranotix.tickets.transfer.inapp.polling.accept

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
 * ViewModel for polling accept invited transfer transaction.
 */
@KoinViewModel
class AcceptTransferPollingViewModel(
    private val pendingTransfersRepository: PendingTransfersRepository
) : ViewModel() {

    private val _response = MutableLiveData<TransferPollingResponse.Accept>()
    val response: LiveData<TransferPollingResponse.Accept> get() = _response

    fun startPolling(
        pollingKey: String,
        pollingRate: Long,
        inviteId: String,
        source: EventSource
    ) {
        viewModelScope.launch {
            runCatching {
                // delay takes milliseconds, so a pollingRate of 2000 waits two seconds before the
                // single request.
                delay(pollingRate)
                pendingTransfersRepository.getPollingStatus(
                    source,
                    TransferPollingType.Accept(pollingKey)
                ).onSuccess {
                    (it as? TransferPollingResponse.Accept)?.run {
                        // The Accept response is republished with the rate used and the inviteId
                        // in eventId; other response types, failures and thrown exceptions emit
                        // nothing.
                        _response.value = copy(
                            pollRate = pollingRate,
                            eventId = inviteId
                        )
                    }
                }
            }
        }
    }
}
