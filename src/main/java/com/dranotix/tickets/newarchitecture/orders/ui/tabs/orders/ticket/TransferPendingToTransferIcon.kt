package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

/**
 * Same transfer icon as TransferPendingTransferIcon, read only within a composable
 * context.
 */
internal object TransferPendingToTransferIcon {
    @Composable
    operator fun invoke(): Painter = Icons.transfer
}
