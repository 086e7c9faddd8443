/*
 * Exposes Icons.resale through a composable invoke; SoldForResaleIcon returns this same painter.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object SoldResaleIcon {
    @Composable
    operator fun invoke(): Painter = Icons.resale
}
