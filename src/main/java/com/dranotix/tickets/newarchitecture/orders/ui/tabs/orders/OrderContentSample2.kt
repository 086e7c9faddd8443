package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Nothing here holds state. selected is fixed at false, onInfoClick is null and the other
 * callbacks are empty, so this only renders. The labelled pairs sit in a linkedMapOf, which keeps
 * the Section, Row, Seat insertion order.
 */
@Composable
public fun OrderContentSample2() {
    // The inputs match OrderContentSample1 exactly: one upcoming row and one past row, built from
    // the same order and seats 5 and 6 of section 308, row 16. Only the first seat in each row is
    // marked transferred, so a row shows transferred and untransferred tickets side by side.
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
