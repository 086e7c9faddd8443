/*
 * Wraps the theme's resale icon in a file-private singleton that implements the composable painter
 * function type, so callers invoke it during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object ListedAtResaleIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        // Supplies Icons.resale, the same painter source as ListedResaleIcon.
        return Icons.resale
    }
}
