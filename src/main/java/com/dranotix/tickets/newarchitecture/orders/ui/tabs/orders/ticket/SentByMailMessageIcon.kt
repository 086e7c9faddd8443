/*
 * File-private singleton implementing composable () -> Painter, and each invocation returns the
 * message painter from Icons and needs a composition to run.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

private object SentByMailMessageIcon :
    @Composable
    () -> Painter {
    @Composable
    override fun invoke(): Painter {
        return Icons.message
    }
}
