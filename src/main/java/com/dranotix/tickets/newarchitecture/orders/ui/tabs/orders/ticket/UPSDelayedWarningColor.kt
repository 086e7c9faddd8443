/*
 * One stored composable lambda returning the theme's warning color as is, with no forceLight()
 * step.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val UPSDelayedWarningColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.warning
}
