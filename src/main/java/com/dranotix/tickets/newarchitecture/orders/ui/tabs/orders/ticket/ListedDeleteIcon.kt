/*
 * Supplies the theme's delete painter through a file-private object that implements a composable
 * function type, so it is called during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object ListedDeleteIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.delete
    }
}
