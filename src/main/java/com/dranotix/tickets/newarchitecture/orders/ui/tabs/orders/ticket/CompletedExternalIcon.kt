/*
 * Exposes Icons.external through a composable invoke, so CompletedExternalIcon() returns a
 * Painter; the Confirmed and Streaming icons return the same painter.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object CompletedExternalIcon {
    @Composable
    operator fun invoke(): Painter = Icons.external
}
