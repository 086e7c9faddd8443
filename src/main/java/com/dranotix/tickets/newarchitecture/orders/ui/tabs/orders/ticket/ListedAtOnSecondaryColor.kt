package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal object ListedAtOnSecondaryColor {
    @Composable
    operator fun invoke(): Color {
        // Same TicketsSDKTheme.colors.forceLight().onSecondary as the Sold, SoldFor and Delayed
        // colors; change them together.
        return TicketsSDKTheme.colors.forceLight().onSecondary
    }
}
