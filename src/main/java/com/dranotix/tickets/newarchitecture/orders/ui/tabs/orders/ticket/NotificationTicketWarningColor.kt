/*
 * Returns the warning color from the current TicketsSDKTheme colors, read within a replaceable
 * group so it can be passed as a function of composer and change flags. Unlike the onSecondary
 * suppliers, it applies no forceLight step.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

// Supplies the warning color for a ticket notification.
internal object NotificationTicketWarningColor: Function2<Composer, Int, Color> {
    /**
     * The changed flags only reach traceEventStart, and the returned color does not depend on
     * them.
     */
    override fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceGroup(-405806984)
        sourceInformation(composer, "C457@17929L6:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(-405806984, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.NotificationTicket.<init>.<anonymous> (TicketStatusUIItemInfo.kt:457)")
        }
        val warning = TicketsSDKTheme.getColors(composer, 6).warning
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The group is closed before returning, so the caller's composer is left at the same
        // nesting it had on entry.
        composer.endReplaceGroup()
        return warning
    }
}
