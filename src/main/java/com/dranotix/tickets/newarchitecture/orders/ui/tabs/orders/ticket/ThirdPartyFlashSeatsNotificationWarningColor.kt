/*
 * Reads TicketsSDKTheme.colors.warning on each access; the composable getter means it must be read
 * within composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyFlashSeatsNotificationWarningColor: Color
@Composable get() = TicketsSDKTheme.colors.warning
