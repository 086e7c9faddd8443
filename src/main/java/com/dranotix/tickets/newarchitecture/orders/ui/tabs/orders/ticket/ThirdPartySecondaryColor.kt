/*
 * Holds one composable lambda, created once, that returns secondary from the forceLight() theme
 * colors each time it is invoked in composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartySecondaryColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.forceLight().secondary
}
