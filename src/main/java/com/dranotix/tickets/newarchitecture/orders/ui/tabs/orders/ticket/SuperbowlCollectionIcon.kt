/*
 * Returns the collection icon for the Superbowl case, fetched through Icons.getCollection inside a
 * replaceable group on the given composer, and keeps nothing between calls.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the collection icon for the Superbowl state.
internal object SuperbowlCollectionIcon: Function2<Composer, Int, Painter> {
    /**
     * Callers invoke this like a function of composer and change flags. The changed value is used
     * only for the trace event and never alters the painter that is returned.
     */
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(1348916054)
        sourceInformation(composer, "C424@16580L10:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(1348916054, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.Superbowl.<init>.<anonymous> (TicketStatusUIItemInfo.kt:424)")
        }
        val collection = Icons.getCollection(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return collection
    }
}
