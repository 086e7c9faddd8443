/*
 * Supplies the theme's edit painter through a file-private object whose composable invoke must run
 * during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object ListedEditIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.edit
    }
}
