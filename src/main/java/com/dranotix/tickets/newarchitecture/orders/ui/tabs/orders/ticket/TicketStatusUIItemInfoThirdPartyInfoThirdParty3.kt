package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Same forceLight() colors as ThirdParty2, but reads the secondary slot instead.
 */
internal val `TicketStatusUIItemInfoThirdPartyInfoThirdParty3`: @Composable () -> Color = {
    TicketsSDKTheme.colors.forceLight().secondary
}
