/*
 * File-private singleton of the composable () -> Color type, and invoking it reads secondary from
 * the forceLight() theme colors, pairing with PrintAtHomeOnSecondaryColor.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

private object PrintAtHomeSecondaryColor :
    @Composable
    () -> Color {
    @Composable
    override fun invoke(): Color {
        return TicketsSDKTheme.colors.forceLight().secondary
    }
}
