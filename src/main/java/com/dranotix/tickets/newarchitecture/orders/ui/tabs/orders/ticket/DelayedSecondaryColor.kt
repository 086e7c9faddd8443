/*
 * Returns secondary from the palette that TicketsSDKTheme.colors.forceLight() gives, alongside
 * DelayedOnSecondaryColor, which returns onSecondary from that palette.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal object DelayedSecondaryColor {
    @Composable
    operator fun invoke(): Color {
        return TicketsSDKTheme.colors.forceLight().secondary
    }
}
