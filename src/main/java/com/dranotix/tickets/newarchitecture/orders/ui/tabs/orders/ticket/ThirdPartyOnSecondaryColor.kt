/*
 * Holds one composable lambda, created once at initialization, that returns onSecondary from the
 * forceLight() theme colors on each call.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyOnSecondaryColor: @Composable () -> Color = {
    TicketsSDKTheme.colors.forceLight().onSecondary
}
