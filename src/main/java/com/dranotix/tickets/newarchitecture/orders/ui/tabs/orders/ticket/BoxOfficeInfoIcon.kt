/*
 * Every read yields a new composable lambda returning Icons.info, the same painter source
 * CreditCardInfoIcon uses.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val BoxOfficeInfoIcon: @Composable () -> Painter
    get() = { Icons.info }
