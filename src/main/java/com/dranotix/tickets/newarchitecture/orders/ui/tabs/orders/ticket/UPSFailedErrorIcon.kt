/*
 * One stored composable lambda giving the error painter from Icons, like UPSDelayedErrorIcon.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val UPSFailedErrorIcon: @Composable () -> Painter = {
    Icons.error
}
