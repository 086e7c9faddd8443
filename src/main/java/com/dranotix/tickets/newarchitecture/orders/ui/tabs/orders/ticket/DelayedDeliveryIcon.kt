/*
 * Exposes Icons.delayedDelivery through a composable invoke, so call sites get the Painter by
 * writing DelayedDeliveryIcon().
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object DelayedDeliveryIcon {
    @Composable
    operator fun invoke(): Painter = Icons.delayedDelivery
}
