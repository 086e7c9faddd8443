/*
 * Holds a composable lambda that returns Icons.info each time it is invoked, so it can only run
 * during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val UPSInfoIcon: @Composable () -> Painter = {
    Icons.info
}
