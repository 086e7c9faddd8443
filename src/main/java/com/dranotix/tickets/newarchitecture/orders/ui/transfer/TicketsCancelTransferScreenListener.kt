/*
 * Turns cancel-transfer dialog callbacks into OrdersViewModel intents or an activity launch.
 * Success and error both reload the event, so the orders view refreshes either way.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.transfer

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.transfer.TmxCancelTransferListener
import com.dranotix.tickets.transfer.TmxCancelTransferResponseBody

class TicketsCancelTransferScreenListener(
    private val ordersViewModel: OrdersViewModel,
    private val eventInfo: TmxEventListModel.EventInfo?,
    private val isNfcSupported: Boolean,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val intent: Intent?
) : TmxCancelTransferListener {
    override fun onTransferCancelResponse(
        tmxCancelTransferResponseBody: TmxCancelTransferResponseBody?,
        eventSource: EventSource
    ) {
        // The response body and event source are ignored. With null eventInfo, neither success nor
        // error triggers any reload.
        eventInfo?.let {
            ordersViewModel(OrdersViewModel.Intent.LoadEvent(it, isNfcSupported))
        }
    }

    override fun onTransferCancelError() {
        eventInfo?.let {
            ordersViewModel(OrdersViewModel.Intent.LoadEvent(it, isNfcSupported))
        }
    }

    override fun showCancelWebPage(
        eventId: String,
        eventSource: EventSource,
        forcedHostEvent: Boolean,
        isGlobal: Boolean
    ) {
        // All four parameters are ignored, and only the prebuilt intent is launched. If intent is
        // null, no page opens.
        intent?.let {
            activityLauncher.launch(it)
        }
    }

    /**
     * Closing the dialog clears the alert in the ViewModel, the same intent the screen sends right
     * after showing it.
     */
    override fun onDismissDialog() {
        ordersViewModel(OrdersViewModel.Intent.OnDismissAlert)
    }
}
