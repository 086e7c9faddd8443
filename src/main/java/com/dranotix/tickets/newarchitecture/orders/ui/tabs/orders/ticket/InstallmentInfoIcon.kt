/*
 * A file-private object that is itself a composable () -> Painter, so it can stand wherever such a
 * lambda goes, and it returns Icons.info.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object InstallmentInfoIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.info
    }
}
