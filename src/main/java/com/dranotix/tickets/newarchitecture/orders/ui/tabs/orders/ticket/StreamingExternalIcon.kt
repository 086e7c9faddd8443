/*
 * Returns Icons.external, the painter the Completed and Confirmed icons also return, from a
 * composable invoke called as StreamingExternalIcon().
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object StreamingExternalIcon {
    @Composable
    operator fun invoke(): Painter = Icons.external
}
