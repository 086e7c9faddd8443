/*
 * Returns the external-link icon from Icons.getExternal as a Painter, wrapped in a replaceable
 * group keyed by a fixed integer on the caller's composer. The object is stateless and fits
 * wherever a function of Composer and Int that yields a Painter is expected.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the external-link icon for a ticket notification.
internal object NotificationTicketExternalIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(-1665048718)
        sourceInformation(composer, "C461@18081L8:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(-1665048718, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.NotificationTicket.<init>.<anonymous> (TicketStatusUIItemInfo.kt:461)")
        }
        val external = Icons.getExternal(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The group is closed after the trace ends and before the return, so groups and traces are
        // undone in the reverse of the order they were opened.
        composer.endReplaceGroup()
        return external
    }
}
