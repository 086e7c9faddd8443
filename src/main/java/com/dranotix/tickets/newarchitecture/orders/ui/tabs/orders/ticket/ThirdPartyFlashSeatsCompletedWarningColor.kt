/*
 * Reads the warning color from TicketsSDKTheme.colors on each access, so it can only be used
 * inside composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyFlashSeatsCompletedWarningColor: Color
@Composable get() = TicketsSDKTheme.colors.warning
