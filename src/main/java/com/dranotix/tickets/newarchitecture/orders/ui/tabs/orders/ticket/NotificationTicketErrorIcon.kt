/*
 * Returns the theme's error icon as a Painter, read through Icons.getError within a replaceable
 * group that is opened and closed on the given composer. Nothing is cached or stored, so the icon
 * follows whatever the current composition supplies.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the error icon for a ticket notification.
internal object NotificationTicketErrorIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(-657298032)
        sourceInformation(composer, "C452@17630L5:TicketStatusUIItemInfo.kt#e6r86j")
        // The trace event begins only while a trace is being recorded, and the closing
        // traceEventEnd below sits behind the same check.
        if (isTraceInProgress()) {
            traceEventStart(-657298032, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.NotificationTicket.<init>.<anonymous> (TicketStatusUIItemInfo.kt:452)")
        }
        val error = Icons.getError(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return error
    }
}
