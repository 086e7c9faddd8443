/*
 * Returns a Color for notification tickets by reading the theme colors from TicketsSDKTheme,
 * passing them through forceLight and taking onSecondary, all inside one replaceable group on the
 * caller's composer. No value is kept between calls.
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

// Supplies the light-theme onSecondary color for a ticket notification.
internal object NotificationTicketOnSecondaryColor: Function2<Composer, Int, Color> {
    override fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceGroup(280318956)
        sourceInformation(composer, "C453@17688L6,453@17695L12:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(280318956, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.NotificationTicket.<init>.<anonymous> (TicketStatusUIItemInfo.kt:453)")
        }
        // The order matters here: getColors runs first, forceLight is applied to its result, and
        // only then is onSecondary read, so the color comes from forceLight's output rather than
        // from the raw theme colors.
        val onSecondary = TicketsSDKTheme.getColors(composer, 6).forceLight(composer, 0).onSecondary
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return onSecondary
    }
}
