/*
 * A single stored composable lambda returning the transfer painter from Icons, and
 * TransferAcceptedTransferIcon returns the same.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val TransferAcceptedToTransferIcon: @Composable () -> Painter = {
    Icons.transfer
}
