/*
 * Every read of the getter builds a fresh composable lambda returning the print painter from
 * Icons.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val PrintAtHomePrintIcon: @Composable () -> Painter
    get() = { Icons.print }
