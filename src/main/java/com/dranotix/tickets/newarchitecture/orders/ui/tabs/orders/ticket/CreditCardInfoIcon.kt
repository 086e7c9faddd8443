/*
 * Every read builds a fresh composable lambda returning Icons.info, as BoxOfficeInfoIcon and
 * UPSDelayedInfoIcon also do.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val CreditCardInfoIcon: @Composable () -> Painter
    get() = { Icons.info }
