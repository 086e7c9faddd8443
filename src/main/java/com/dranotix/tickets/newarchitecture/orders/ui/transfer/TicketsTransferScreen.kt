package com.dranotix.tickets.newarchitecture.orders.ui.transfer

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDialogView

/**
 * Shows the transfer dialog for the given tickets each time this runs; isEnabled goes straight to
 * the dialog.
 */
@Composable
fun TicketsTransferScreen(
    fragmentManager: FragmentManager,
    transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
    isEnabled: Boolean,
) {
    val transferFragment = TmxTransferDialogView.getInstance(transferableTickets, isEnabled)
    transferFragment.show(fragmentManager, transferFragment.tag)
}
