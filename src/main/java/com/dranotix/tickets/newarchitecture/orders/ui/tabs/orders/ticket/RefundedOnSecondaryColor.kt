/*
 * Returns the onSecondary color for the Refunded case. The current TicketsSDKTheme colors go
 * through forceLight, and onSecondary is read from the result, all in one replaceable group. The
 * steps match NotificationTicketOnSecondaryColor and SuperbowlOnSecondaryColor except for the
 * group key and the source record.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

// Supplies the light-theme onSecondary color for the refunded state.
internal object RefundedOnSecondaryColor: Function2<Composer, Int, Color> {
    override fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceGroup(-829483564)
        sourceInformation(composer, "C229@8392L6,229@8399L12:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(-829483564, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.Refunded.<init>.<anonymous> (TicketStatusUIItemInfo.kt:229)")
        }
        val onSecondary = TicketsSDKTheme.getColors(composer, 6).forceLight(composer, 0).onSecondary
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The group ends here, after any trace has ended, which keeps the composer's groups
        // correctly nested for the caller.
        composer.endReplaceGroup()
        return onSecondary
    }
}
