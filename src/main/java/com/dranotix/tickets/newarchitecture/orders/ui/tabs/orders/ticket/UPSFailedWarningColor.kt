/*
 * One stored composable lambda returning the theme's warning color as is, like
 * UPSDelayedWarningColor.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val UPSFailedWarningColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.warning
}
