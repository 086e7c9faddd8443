/*
 * A single stored composable lambda that returns the error painter from Icons when invoked.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val UPSDelayedErrorIcon: @Composable () -> Painter = {
    Icons.error
}
