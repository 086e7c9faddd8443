/*
 * Turns cancel-resale callbacks into OrdersViewModel intents. Start swaps the alert for a progress
 * dialog, and dismissal only closes the alert. Success and failure both clear the alert and
 * progress dialog, then request a refresh or an error toast.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.listing

import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.resale.TmxCancelResaleListener

class TicketsCancelListingScreenListener(private val ordersViewModel: OrdersViewModel) :
    TmxCancelResaleListener {
    override fun onResaleDeleteStarted() {
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissAlert)
        ordersViewModel.invoke(OrdersViewModel.Intent.OnProgressDialogRequested)
    }

    /**
     * postingId is ignored; a success always triggers the same refresh, whatever its value.
     */
    override fun onResaleDeleteSuccess(postingId: String?) {
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissAlert)
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissProgressDialog)
        // Sent last, so the orders list is reloaded only after both dialogs are closed.
        ordersViewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested)
    }

    override fun onResaleDeleteFailed() {
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissProgressDialog)
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissAlert)
        ordersViewModel.invoke(OrdersViewModel.Intent.OnGenericErrorToastRequested)
    }

    override fun onResaleDismiss() {
        ordersViewModel.invoke(OrdersViewModel.Intent.OnDismissAlert)
    }
}
