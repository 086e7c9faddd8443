/*
 * Gives the delete painter from Icons via a composable invoke, so TransferPendingDeleteIcon() is
 * called only during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object TransferPendingDeleteIcon {
    @Composable
    operator fun invoke(): Painter = Icons.delete
}
