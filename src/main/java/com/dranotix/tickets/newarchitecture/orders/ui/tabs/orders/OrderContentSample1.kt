package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Sample with no state: selected is always false and the click callbacks do nothing, so tapping or
 * toggling never changes what is drawn. linkedMapOf keeps insertion order, so each ticket's pairs
 * stay as Section, Row, Seat.
 */
@Composable
public fun OrderContentSample1() {
    // Both rows get the same order number and the same two tickets, so upcoming is the only input
    // that differs between them. Any visual difference between the rows comes from that flag
    // alone. In each row one ticket is transferred and one is not, so both ticket states appear.
    Column(
        modifier = Modifier.padding(
            all = TicketsSDKTheme.spacings.xxsmall,
        ),
    ) {
        // Upcoming order item
        OrderContent(
            orderInfo = "3-12147/AGF",
            tickets = mutableListOf<TicketUIItem>(
                TicketUIItem(
                    icon = "Standard Ticket",
                    isTicketTransferred = true,
                    info = TicketUIItemInfo.LabelledList(
                        labelledPairs = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "5",
                        ),
                    ),
                    onInfoClick = null,
                ),
                TicketUIItem(
                    icon = "Standard Ticket",
                    isTicketTransferred = false,
                    info = TicketUIItemInfo.LabelledList(
                        labelledPairs = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "6",
                        ),
                    ),
                    onInfoClick = null,
                ),
            ),
            upcoming = true,
            selected = false,
            onOrderClick = {},
            onToggleSelection = {},
        )
        // Past order item
        OrderContent(
            orderInfo = "3-12147/AGF",
            tickets = mutableListOf<TicketUIItem>(
                TicketUIItem(
                    icon = "Standard Ticket",
                    isTicketTransferred = true,
                    info = TicketUIItemInfo.LabelledList(
                        labelledPairs = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "5",
                        ),
                    ),
                    onInfoClick = null,
                ),
                TicketUIItem(
                    icon = "Standard Ticket",
                    isTicketTransferred = false,
                    info = TicketUIItemInfo.LabelledList(
                        labelledPairs = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "6",
                        ),
                    ),
                    onInfoClick = null,
                ),
            ),
            upcoming = false,
            selected = false,
            onOrderClick = {},
            onToggleSelection = {},
        )
    }
}
