/*
 * Shows the cancel-transfer dialog for one transfer and routes its outcomes back into
 * OrdersViewModel. Each field of CancelTransferData is copied into a Bundle under fixed string
 * keys. A one-time effect then creates CancelTransferView with that Bundle, attaches a
 * TicketsCancelTransferScreenListener and shows the dialog through the given FragmentManager.
 * Finally it clears the alert state.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.transfer

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentManager

import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.CancelTransferData
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.transfer.CancelTransferView

@Composable
fun TicketsCancelTransferScreen(
    ordersViewModel: OrdersViewModel,
    fragmentManager: FragmentManager,
    cancelTransferData: CancelTransferData,
    info: TmxEventListModel.EventInfo?,
    isNfcSupported: Boolean,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // The Bundle is rebuilt on every recomposition, but the effect only uses the copy it captured
    // when it first launched.
    val args = Bundle()
    args.putString(
        "host_access_token",
        cancelTransferData.hostAccessToken
    )
    args.putString(
        "archtics_access_token",
        cancelTransferData.archticsAccessToken
    )
    args.putString("mfx_access_token", cancelTransferData.mfxAccessToken)
    args.putString("transfer_id", cancelTransferData.transferId)
    args.putString("order_id", cancelTransferData.orderId)
    // putSerializable accepts only a Serializable, so source must stay of such a type.
    args.putSerializable("event_source", cancelTransferData.source)
    args.putBoolean("is_streaming_event", cancelTransferData.isStreamingEvent)
    args.putInt("transfer_quantity", cancelTransferData.transferQuantity)
    args.putString("event_id", cancelTransferData.eventId)
    args.putString("event_code", cancelTransferData.eventCode)
    args.putString("encode_order_id", cancelTransferData.encodeOrderId)
    args.putBoolean("is_global", cancelTransferData.isGlobal)

    // Keyed on Unit, this block runs once while the composable stays in composition, so new
    // cancelTransferData passed later does not show a second dialog.
    LaunchedEffect(Unit) {
        val cancelSubscriber = CancelTransferView.newInstance(args)
        // The listener gets the data's intent as well, so the dialog's web-page callback can
        // launch it through activityLauncher.
        cancelSubscriber.setListener(
            TicketsCancelTransferScreenListener(
                ordersViewModel,
                info,
                isNfcSupported,
                activityLauncher,
                cancelTransferData.intent
            )
        )
        cancelSubscriber.show(fragmentManager, cancelSubscriber.tag)
        // Confirming the dialog does not close the alert, so it is closed here; a later cancel
        // request then shows a new dialog.
        ordersViewModel(OrdersViewModel.Intent.OnDismissAlert)
    }
}
