/*
 * Returns the onSecondary color for the Superbowl case after routing the TicketsSDKTheme colors
 * through forceLight, all within one replaceable group. It shares only its steps with the other
 * suppliers, not any state.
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

// Supplies the light-theme onSecondary color for the Superbowl state.
internal object SuperbowlOnSecondaryColor: Function2<Composer, Int, Color> {
    override fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceGroup(1372868218)
        sourceInformation(composer, "C426@16686L6,426@16693L12:TicketStatusUIItemInfo.kt#e6r86j")
        if (isTraceInProgress()) {
            traceEventStart(1372868218, changed, -1, "com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo.ThirdPartyInfo.Superbowl.<init>.<anonymous> (TicketStatusUIItemInfo.kt:426)")
        }
        // forceLight also takes the composer, so both theme calls happen inside the group opened
        // above and are tied to the caller's composition.
        val onSecondary = TicketsSDKTheme.getColors(composer, 6).forceLight(composer, 0).onSecondary
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return onSecondary
    }
}
