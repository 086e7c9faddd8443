/*
 * File-private singleton implementing composable () -> Painter, and each invocation returns
 * Icons.info, the same painter source the other info icons here use.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object SentByMailInfoIcon :
    @Composable
    () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.info
    }
}
