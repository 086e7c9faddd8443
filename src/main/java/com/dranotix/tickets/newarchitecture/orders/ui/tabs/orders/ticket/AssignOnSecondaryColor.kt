package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Takes onSecondary from the forceLight() colors, the same expression
 * VoidedOnSecondaryColor uses.
 */
internal object AssignOnSecondaryColor {
    @Composable
    operator fun invoke(): Color = TicketsSDKTheme.colors.forceLight().onSecondary
}
