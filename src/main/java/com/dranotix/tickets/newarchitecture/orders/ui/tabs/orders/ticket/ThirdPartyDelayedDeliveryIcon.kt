/*
 * Returns the delayed-delivery icon for the ThirdParty case by calling Icons.getDelayedDelivery
 * between a matching start and end of a replaceable group on the caller's composer. The object is
 * stateless and can be passed wherever a function from Composer and Int to Painter is expected.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the delayed-delivery icon for the third-party state.
internal object ThirdPartyDelayedDeliveryIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        composer.startReplaceGroup(-953898672)
        sourceInformation(composer, "C379@14854L15:TicketStatusUIItemInfo.kt#e6r86j")
        // Tracing work is skipped entirely unless a trace is being recorded, and the closing
        // traceEventEnd sits behind the same check.
        if (isTraceInProgress()) {
            traceEventStart(-953898672, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.ThirdParty.<init>.<anonymous> (TicketStatusUIItemInfo.kt:379)")
        }
        val delayedDelivery = Icons.getDelayedDelivery(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return delayedDelivery
    }
}
