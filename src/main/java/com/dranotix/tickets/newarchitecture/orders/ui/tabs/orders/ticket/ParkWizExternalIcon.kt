/*
 * Returns the external-link icon for the ParkWiz case through Icons.getExternal, inside its own
 * replaceable group. It reads the same icon as NotificationTicketExternalIcon and
 * ReadyByExternalIcon, but it uses a different group key and a different source record, and it
 * holds no state.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the external-link icon for the ParkWiz state.
internal object ParkWizExternalIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(-1521357323)
        // The source information is recorded for tooling and has no effect on the icon that is
        // returned.
        sourceInformation(composer, "C410@16064L8:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(-1521357323, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.ParkWiz.<init>.<anonymous> (TicketStatusUIItemInfo.kt:410)")
        }
        val external = Icons.getExternal(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return external
    }
}
