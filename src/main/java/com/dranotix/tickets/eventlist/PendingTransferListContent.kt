/*
 * Shows the pending transfers modal using the fragment's events and toast view models. Picking a
 * transfer sends OnClickViewPendingTransfer with that transfer to the events view model.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.runtime.Composable

import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen.PendingTransfersModal

@Composable
fun PendingTransferListContent(fragment: EventsFragment) {
    PendingTransfersModal(
        eventsViewModel = fragment.eventsViewModel,
        pendingTicketsToastViewModel = fragment.pendingTicketsToastViewModel
    ) { pendingTransfer ->
        fragment.eventsViewModel(
            EventsViewModel.Intent.OnClickViewPendingTransfer(
                pendingTransfer
            )
        )
    }
}
