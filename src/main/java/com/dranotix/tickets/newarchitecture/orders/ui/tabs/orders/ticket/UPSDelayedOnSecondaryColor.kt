/*
 * One stored composable lambda reading onSecondary from the theme colors after forceLight() each
 * time it is invoked.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val UPSDelayedOnSecondaryColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.forceLight().onSecondary
}
