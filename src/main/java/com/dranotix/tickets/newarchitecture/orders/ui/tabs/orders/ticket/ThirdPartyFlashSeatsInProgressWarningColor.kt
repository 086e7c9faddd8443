/*
 * Returns TicketsSDKTheme.colors.warning through a composable getter, following whatever theme is
 * current at each read.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyFlashSeatsInProgressWarningColor: Color
@Composable get() = TicketsSDKTheme.colors.warning
