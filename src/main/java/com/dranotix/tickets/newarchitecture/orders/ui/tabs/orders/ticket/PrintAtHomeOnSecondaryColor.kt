/*
 * File-private singleton of the composable () -> Color type, and invoking it reads onSecondary
 * from the forceLight() theme colors during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

private object PrintAtHomeOnSecondaryColor :
    @Composable
    () -> Color {
    @Composable
    override fun invoke(): Color {
        return TicketsSDKTheme.colors.forceLight().onSecondary
    }
}
