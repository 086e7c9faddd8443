package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

/**
 * Returns Icons.transfer, the same icon TransferAcceptedToTransferIcon returns.
 */
internal val TransferAcceptedTransferIcon: @Composable () -> Painter = {
    Icons.transfer
}
