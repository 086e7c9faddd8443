/*
 * Collects the view model's state and sends a load intent once eventInfo is set. The body then
 * switches between TicketDetailsContent for data, nothing for an error, and a centred progress
 * indicator for any other state.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.newarchitecture.orders.data.local.EventSecureTicketsLocalManager
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.TicketDetailsContent
import com.dranotix.tickets.newarchitecture.util.text.isNfcSupported
import org.koin.androidx.compose.koinViewModel

/**
 * The ticket details pager of the event that its host gave the view model (SetEventInfo): loads the tickets that
 * the orders screen stored for the barcode view once the event is known.
 */
@Composable
internal fun TicketDetailsScreen(
    onFinish: () -> Unit,
    viewModel: TicketDetailsViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // is not updated while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // LocalContext can only be read during composition, so the NFC check is done here and the
    // Boolean is captured by the effect below.
    val isNfcSupported = LocalContext.current.isNfcSupported
    // The effect is keyed on eventInfo. It restarts whenever eventInfo changes, including from one
    // non-null event to another, and so triggers a new load each time.
    LaunchedEffect(state.eventInfo) {
        if (state.eventInfo != null) {
            // A null eventInfo sends nothing. Otherwise the load always reads the barcode-view
            // tickets file, with Superbowl filtering turned off.
            viewModel(
                TicketDetailsViewModel.Intent.LoadTicketDetails(
                    isNfcSupported = isNfcSupported,
                    filterForSuperbowlOnly = false,
                    storedTicketsFileName = EventSecureTicketsLocalManager.TICKETS_FOR_BARCODE_VIEW
                )
            )
        }
    }
    // The Error case renders nothing. Every other state, such as initial or loading, shows the
    // spinner. onIntent casts each intent to TicketDetailsViewModel.Intent before invoking the
    // view model.
    when (val details = state.ticketDetails) {
        is ContentState.Data -> TicketDetailsContent(
            ticketUI = details.value,
            initialTicketPosition = state.ticketPosition,
            item = state.selectedTicketForWayfinding,
            onIntent = { viewModel(it as TicketDetailsViewModel.Intent) },
            onFinish = onFinish
        )
        is ContentState.Error -> Unit
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
