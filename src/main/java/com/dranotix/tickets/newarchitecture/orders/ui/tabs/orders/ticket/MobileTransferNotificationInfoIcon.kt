/*
 * Returns the theme's info icon as a Painter by calling Icons.getInfo inside its own replaceable
 * group, so the lookup can be passed around as a plain function of composer and change flags. The
 * object keeps no state, and every call reads the icon again from the current composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

// Supplies the info icon for a mobile-transfer notification.
internal object MobileTransferNotificationInfoIcon: Function2<Composer, Int, Painter> {
    override fun invoke(composer: Composer, changed: Int): Painter {
        // Opens the group that endReplaceGroup closes below; both run on each call, so the
        // composer's groups stay balanced.
        composer.startReplaceGroup(699463597)
        sourceInformation(composer, "C360@14081L4:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(699463597, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.MobileTransfer.Notification.<init>.<anonymous> (TicketStatusUIItemInfo.kt:360)")
        }
        val info = Icons.getInfo(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return info
    }
}
