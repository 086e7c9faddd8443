/*
 * Returns Icons.resale, the same painter SoldResaleIcon returns, so changing that icon changes
 * both.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object SoldForResaleIcon {
    @Composable
    operator fun invoke(): Painter = Icons.resale
}
