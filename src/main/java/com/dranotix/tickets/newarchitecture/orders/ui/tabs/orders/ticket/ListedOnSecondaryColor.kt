/*
 * Supplies an onSecondary color during composition from the palette that forceLight returns for
 * the current theme colors.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

private object ListedOnSecondaryColor : @Composable () -> Color {
    @Composable
    override fun invoke(): Color {
        // onSecondary is read from forceLight's result, not from the theme colors directly.
        return TicketsSDKTheme.colors.forceLight().onSecondary
    }
}
