/*
 * Returns the money icon for the Refunded case by reading Icons.getMoney while a replaceable group
 * is open on the caller's composer. Each call repeats the lookup, and nothing is remembered on the
 * object.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the money icon for the refunded state.
internal object RefundedMoneyIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(1802143096)
        sourceInformation(composer, "C228@8338L5:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(1802143096, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.Refunded.<init>.<anonymous> (TicketStatusUIItemInfo.kt:228)")
        }
        // The lookup reads through the composer it is given, so the icon reflects the composition
        // the caller is in.
        val money = Icons.getMoney(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return money
    }
}
