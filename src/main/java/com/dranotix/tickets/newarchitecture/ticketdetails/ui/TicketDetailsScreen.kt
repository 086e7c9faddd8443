package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.TicketDetailsContent
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

import org.koin.androidx.compose.koinViewModel

/**
 * The ticket details pager of the event that the host set on the view model
 * (Intent.SetEventInfo, then Intent.LoadTicketDetails).
 */
@Composable
internal fun TicketDetailsScreen(
    onFinish: () -> Unit,
    viewModel: TicketDetailsViewModel = koinViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    when (val details = state.ticketDetails) {
        is ContentState.Data -> TicketDetailsContent(
            ticketUI = details.value,
            initialTicketPosition = state.ticketPosition,
            item = state.selectedTicketForWayfinding,
            onIntent = { viewModel(it as TicketDetailsViewModel.Intent) },
            onFinish = onFinish
        )

        // Nothing to page through when the tickets can't be loaded: back to the caller.
        is ContentState.Error -> LaunchedEffect(Unit) { onFinish() }

        null, ContentState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = TicketsSDKTheme.colors.primary)
        }
    }
}
