/*
 * Supplies the delayed-status foreground colour: the onSecondary colour from the palette that
 * forceLight() returns for the theme's colours.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Each read of this property builds a new lambda, and the theme is read only when that lambda runs
 * in composition.
 */
internal val DelayedStatusOnSecondaryColor: @Composable () -> Color
    get() = { TicketsSDKTheme.colors.forceLight().onSecondary }
