/*
 * Takes onSecondary from TicketsSDKTheme.colors after forceLight() is applied, rather than from
 * the colors directly, and can only be read within composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val ThirdPartyInProgressSuperbowlOnSecondaryColor: Color
@Composable get() = TicketsSDKTheme.colors.forceLight().onSecondary
