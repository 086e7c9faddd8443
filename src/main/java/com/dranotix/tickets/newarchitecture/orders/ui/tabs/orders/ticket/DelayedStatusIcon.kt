/*
 * Supplies the delayed-delivery icon as a composable lambda, so the painter is looked up only when
 * the lambda is called.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val DelayedStatusIcon: @Composable () -> Painter
    get() = { Icons.delayedDelivery }
