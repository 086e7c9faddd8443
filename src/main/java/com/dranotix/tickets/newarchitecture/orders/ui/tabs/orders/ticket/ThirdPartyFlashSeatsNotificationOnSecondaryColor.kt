/*
 * Yields onSecondary from the palette that forceLight() returns for TicketsSDKTheme.colors, rather
 * than from the colors directly, and computes it again on every composable read.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyFlashSeatsNotificationOnSecondaryColor: Color
@Composable get() = TicketsSDKTheme.colors.forceLight().onSecondary
