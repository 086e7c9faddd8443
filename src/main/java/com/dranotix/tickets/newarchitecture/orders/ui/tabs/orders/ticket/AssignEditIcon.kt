/*
 * Gives the edit painter from Icons, and the composable invoke lets callers write AssignEditIcon()
 * within composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object AssignEditIcon {
    @Composable
    operator fun invoke(): Painter = Icons.edit
}
