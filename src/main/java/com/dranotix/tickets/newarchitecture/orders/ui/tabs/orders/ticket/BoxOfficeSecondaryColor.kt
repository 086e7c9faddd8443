/*
 * Every read yields a new composable lambda returning secondary from the SDK theme colors after
 * forceLight(), pairing with BoxOfficeOnSecondaryColor.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val BoxOfficeSecondaryColor: @Composable () -> Color
    get() = { TicketsSDKTheme.colors.forceLight().secondary }
