/*
 * A single stored composable lambda returning Icons.info, the same painter source as the other
 * info icons.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val UPSDelayedInfoIcon: @Composable () -> Painter = {
    Icons.info
}
