/*
 * Every read builds a fresh composable lambda giving secondary of the forceLight() theme colors,
 * the counterpart of CreditCardOnSecondaryColor.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal val CreditCardSecondaryColor: @Composable () -> Color
    get() = { TicketsSDKTheme.colors.forceLight().secondary }
