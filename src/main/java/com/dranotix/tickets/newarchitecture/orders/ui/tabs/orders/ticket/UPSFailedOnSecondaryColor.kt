/*
 * One stored composable lambda reading onSecondary from the forceLight() theme colors, the same
 * expression UPSDelayedOnSecondaryColor uses.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val UPSFailedOnSecondaryColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.forceLight().onSecondary
}
