/*
 * Gives the theme's error color through a composable invoke, read straight from the colors without
 * forceLight().
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal object VoidedErrorColor {
    @Composable
    operator fun invoke(): Color = TicketsSDKTheme.colors.error
}
