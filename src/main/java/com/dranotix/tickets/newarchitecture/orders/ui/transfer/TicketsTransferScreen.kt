package com.dranotix.tickets.newarchitecture.orders.ui.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentManager

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.transfer.TmxTransferDialogView

/**
 * Shows the transfer dialog for the given tickets once, then closes the sheet state so that a later
 * transfer request shows a new dialog; isEnabled goes straight to the dialog.
 */
@Composable
fun TicketsTransferScreen(
    ordersViewModel: OrdersViewModel,
    fragmentManager: FragmentManager,
    transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
    isEnabled: Boolean,
) {
    LaunchedEffect(transferableTickets, isEnabled) {
        val transferFragment = TmxTransferDialogView.getInstance(transferableTickets, isEnabled)
        transferFragment.show(fragmentManager, transferFragment.tag)
        ordersViewModel(OrdersViewModel.Intent.DismissSheet)
    }
}
