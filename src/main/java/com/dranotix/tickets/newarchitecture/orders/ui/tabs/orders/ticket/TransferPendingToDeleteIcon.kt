package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

/**
 * Same delete icon as TransferPendingDeleteIcon, read only within a composable
 * context.
 */
internal object TransferPendingToDeleteIcon {
    @Composable
    operator fun invoke(): Painter = Icons.delete
}
