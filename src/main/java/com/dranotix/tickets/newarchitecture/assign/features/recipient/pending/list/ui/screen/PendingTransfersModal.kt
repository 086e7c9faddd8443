/*
 * Shows the pending-transfer list as a panel that slides up from below, with its visibility owned
 * by PendingTicketsToastViewModel's viewState. Both view models' states are collected in a
 * lifecycle-aware way. Every path that closes the list sends ConsumePendingTransferListState: the
 * system back press, the screen's back button, and the events view model reporting an acceptance
 * result as Data.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastEvents
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

@Suppress("FunctionName")
@Composable
fun PendingTransfersModal(
    eventsViewModel: EventsViewModel,
    pendingTicketsToastViewModel: PendingTicketsToastViewModel,
    onClickPendingTransfer: (PendingTransfer) -> Unit
) {
    val pendingTicketsState by pendingTicketsToastViewModel.viewState.collectAsStateWithLifecycle()
    val eventsState by eventsViewModel.uiState.collectAsStateWithLifecycle()

    val pendingTransferAcceptanceState = eventsState.pendingTransferAcceptanceState
    // Keyed on the acceptance state, so the effect runs again whenever that state changes. Only a
    // Data result closes the list; other states leave it open.
    LaunchedEffect(pendingTransferAcceptanceState) {
        if (eventsState.pendingTransferAcceptanceState is ContentState.Data) {
            pendingTicketsToastViewModel.onEvent(PendingTicketsToastEvents.ConsumePendingTransferListState)
        }
    }

    // Enabled only while the list is visible, so back presses at other times reach the other
    // handlers.
    BackHandler(
        enabled = pendingTicketsState.isPendingTransferListShowing,
        onBack = { pendingTicketsToastViewModel.onEvent(PendingTicketsToastEvents.ConsumePendingTransferListState) }
    )

    // The `{ it }` offset equals the panel's full height, so it enters from below and exits
    // downward over 300 ms.
    AnimatedVisibility(
        visible = pendingTicketsState.isPendingTransferListShowing,
        enter = slideInVertically(animationSpec = tween(300)) { it },
        exit = slideOutVertically(animationSpec = tween(300)) { it }
    ) {
        PendingTransfersAssignsScreen(
            pendingTransfers = pendingTicketsState.pendingTransfers,
            onClickPendingTransfer = { transfer -> onClickPendingTransfer(transfer) },
            onBackClicked = { pendingTicketsToastViewModel.onEvent(PendingTicketsToastEvents.ConsumePendingTransferListState) },
        )
    }
}
