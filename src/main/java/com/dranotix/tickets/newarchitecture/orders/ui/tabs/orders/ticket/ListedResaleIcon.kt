/*
 * Supplies the theme's resale painter through a file-private object that implements a composable
 * function type, so it is invoked during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object ListedResaleIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.resale
    }
}
