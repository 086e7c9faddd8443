/*
 * Returns onSecondary from the palette that TicketsSDKTheme.colors.forceLight() gives. This is the
 * same value the Sold, Delayed and ListedAt variants return.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal object SoldForOnSecondaryColor {
    @Composable
    operator fun invoke(): Color {
        return TicketsSDKTheme.colors.forceLight().onSecondary
    }
}
