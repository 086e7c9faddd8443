/*
 * Every read yields a new composable lambda returning onSecondary of the SDK theme colors passed
 * through forceLight().
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val BoxOfficeOnSecondaryColor: @Composable () -> Color
    get() = { TicketsSDKTheme.colors.forceLight().onSecondary }
