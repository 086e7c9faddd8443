/*
 * Renders an order's tickets as a vertical column spaced by the theme's medium spacing. When any
 * ticket's status is sold, a resale banner goes above the tickets. Each ticket's action clicks are
 * passed up as view model intents.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.alertbanners.ResaleBanner
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun OrderTicketsList(
    tickets: List<TicketUIItem>,
    onTicketActionClick: (actionIntent: OrdersViewModel.Intent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(TicketsSDKTheme.spacings.medium)
    ) {
        // The banner appears once for the whole list, not once per sold ticket, and an empty list
        // shows neither banner nor rows.
        if (hasAnySoldTicket(tickets)) {
            ResaleBanner()
        }
        // Rows follow the list's order.
        tickets.forEach { ticket ->
            TicketListItem(ticket, onTicketActionClick)
        }
    }
}

/** True when one of the tickets was sold on resale (with or without its price). */
internal fun hasAnySoldTicket(tickets: List<TicketUIItem>): Boolean =
    tickets.any { it.status is TicketStatusUIItemInfo.Sold || it.status is TicketStatusUIItemInfo.SoldFor }
