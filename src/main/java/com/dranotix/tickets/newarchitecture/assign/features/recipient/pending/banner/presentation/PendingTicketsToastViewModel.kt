package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * What the pending tickets toast shows: the member's pending transfers, whether their list is open, and the
 * transfer whose details the events screen is to open.
 */
data class PendingTicketsToastState(
    val pendingTransfers: List<PendingTransfer> = emptyList(),
    val isPendingTransferListShowing: Boolean = false,
    val pendingTransferState: PendingTransfer? = null
)

sealed class PendingTicketsToastEvents {
    data object ViewClicked : PendingTicketsToastEvents()
    data object ConsumePendingTransferListState : PendingTicketsToastEvents()
    data object ConsumePendingTransferDetailsState : PendingTicketsToastEvents()
}

/** The toast over the events screen that tells the member of tickets waiting to be accepted. */
@KoinViewModel
class PendingTicketsToastViewModel(
    private val getPendingTransfersUseCase: GetPendingTransfersUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(PendingTicketsToastState())
    val viewState: StateFlow<PendingTicketsToastState> = _state

    /** Loads the signed-in member's pending transfers (the events screen asks once the member's details are stored). */
    fun load() {
        viewModelScope.launch {
            val pending = getPendingTransfersUseCase(forceUpdate = true)
            _state.update { it.copy(pendingTransfers = pending) }
        }
    }

    fun onEvent(event: PendingTicketsToastEvents) {
        when (event) {
            PendingTicketsToastEvents.ViewClicked -> _state.update { it.copy(isPendingTransferListShowing = true) }
            PendingTicketsToastEvents.ConsumePendingTransferListState -> _state.update { it.copy(isPendingTransferListShowing = false) }
            PendingTicketsToastEvents.ConsumePendingTransferDetailsState ->
                _state.update { it.copy(isPendingTransferListShowing = false, pendingTransferState = null) }
        }
    }
}
