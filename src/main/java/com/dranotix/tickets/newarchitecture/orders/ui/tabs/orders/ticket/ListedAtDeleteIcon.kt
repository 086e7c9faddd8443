/*
 * Exposes Icons.delete through an @Composable invoke, so ListedAtDeleteIcon() can only be called
 * from composable code.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal object ListedAtDeleteIcon {
    @Composable
    operator fun invoke(): Painter = Icons.delete
}
