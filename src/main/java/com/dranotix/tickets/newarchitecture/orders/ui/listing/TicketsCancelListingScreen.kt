/*
 * Shows the cancel-resale dialog for one ticket and routes its callbacks to the orders view model
 * through a listener, so the composable itself draws no UI.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentManager

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.resale.TmxCancelResaleView

@Composable
fun TicketsCancelListingScreen(
    ordersViewModel: OrdersViewModel,
    fragmentManager: FragmentManager,
    ticketInfo: TmxEventTicketsResponseBody.EventTicket
){
    // Keyed on ticketInfo, so the dialog is shown once per ticket rather than on every
    // recomposition, and shown again if the ticket changes.
    LaunchedEffect(ticketInfo) {
        val cancelSalesView = TmxCancelResaleView.newInstance(ticketInfo)
        cancelSalesView.setListener(TicketsCancelListingScreenListener(ordersViewModel))
        cancelSalesView.show(fragmentManager, cancelSalesView.getTag())
    }
}
