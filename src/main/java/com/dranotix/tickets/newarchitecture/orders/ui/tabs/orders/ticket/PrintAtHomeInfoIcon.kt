/*
 * A file-private singleton implementing the composable () -> Painter function type, and invoking
 * it returns Icons.info from one shared instance rather than a new lambda.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object PrintAtHomeInfoIcon :
    @Composable
    () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.info
    }
}
