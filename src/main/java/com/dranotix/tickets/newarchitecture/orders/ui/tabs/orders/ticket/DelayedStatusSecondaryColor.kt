/*
 * Supplies the delayed-status background colour, which pairs with DelayedStatusOnSecondaryColor
 * because both come from the same forceLight() palette.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The getter returns a lambda rather than a colour, so the theme is read only when the lambda
 * runs.
 */
internal val DelayedStatusSecondaryColor: @Composable () -> Color
    get() = { TicketsSDKTheme.colors.forceLight().secondary }
