/*
 * Gives Icons.assign through a composable invoke operator, so AssignIcon() reads as a call but
 * needs composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object AssignIcon {
    @Composable
    operator fun invoke(): Painter = Icons.assign
}
