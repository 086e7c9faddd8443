/*
 * File-private singleton of type composable () -> Color, and invoking it during composition gives
 * secondary from the theme colors after forceLight(), the pair of SentByMailOnSecondaryColor.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

private object SentByMailSecondaryColor :
    @Composable
    () -> Color {
    @Composable
    override fun invoke(): Color {
        return TicketsSDKTheme.colors.forceLight().secondary
    }
}
