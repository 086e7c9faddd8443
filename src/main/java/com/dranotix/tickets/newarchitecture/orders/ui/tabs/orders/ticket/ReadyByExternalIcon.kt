/*
 * Returns the external-link icon for the ReadyBy case as a Painter, fetched from Icons.getExternal
 * between startReplaceGroup and endReplaceGroup on the supplied composer. The object has no
 * fields, so repeated uses share nothing except the composer passed in.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the external-link icon for the ReadyBy state.
internal object ReadyByExternalIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        // This integer is the group key. Each supplier in this package passes its own value, and
        // the same value is reused for traceEventStart.
        composer.startReplaceGroup(322986681)
        sourceInformation(composer, "C519@20269L8:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(322986681, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.ReadyBy.<init>.<anonymous> (TicketStatusUIItemInfo.kt:519)")
        }
        val external = Icons.getExternal(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return external
    }
}
