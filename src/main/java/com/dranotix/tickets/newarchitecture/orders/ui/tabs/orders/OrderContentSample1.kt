/*
 * Draws a fixed preview of two order blocks stacked in one Column, passing hard-coded ticket data
 * straight into OrderContent. Data only flows in: each OrderContent call gets its own freshly
 * built ticket list plus flags, and nothing is read back or kept between recompositions. Changing
 * what the sample shows means editing the literals in both calls.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Sample with no state: the click callbacks do nothing, so tapping never changes what is drawn.
 * linkedMapOf keeps insertion order, so each ticket's pairs stay as Section, Row, Seat.
 */
@Composable
public fun OrderContentSample1() {
    // Both rows get the same order number, header flags and two tickets, so they draw alike. In
    // each row one ticket is transferred and one is not, so both ticket states appear.
    Column(
        modifier = Modifier.padding(
            all = TicketsSDKTheme.spacings.xxsmall,
        ),
    ) {
        // First block. The xxsmall theme padding wraps the whole Column, so it sits around both
        // blocks together and adds no gap between them. Every ticket has isScanned = false and the
        // same title, Section and Row, so in each block the tickets differ only in seat number and
        // status: TransferAccepted for seat 5 and null for seat 6.
        OrderContent(
            orderId = "3-12147/AGF",
            tickets = mutableListOf<TicketUIItem>(
                TicketUIItem(
                    title = "Standard Ticket",
                    isScanned = false,
                    info = TicketUIItemInfo.LabelledList(
                        items = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "5",
                        ),
                    ),
                    status = TicketStatusUIItemInfo.TransferAccepted,
                ),
                TicketUIItem(
                    title = "Standard Ticket",
                    isScanned = false,
                    info = TicketUIItemInfo.LabelledList(
                        items = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "6",
                        ),
                    ),
                    status = null,
                ),
            ),
            showOrderId = true,
            hideHeader = false,
            onTicketActionClick = {},
            onOrderMoreActionsClick = {},
        )
        // Second block, a literal copy of the first. Column places it below the first in call
        // order. Each call builds its own list and maps, so editing one block leaves the other
        // unchanged, and any change meant for both must be made in both places.
        OrderContent(
            orderId = "3-12147/AGF",
            tickets = mutableListOf<TicketUIItem>(
                TicketUIItem(
                    title = "Standard Ticket",
                    isScanned = false,
                    info = TicketUIItemInfo.LabelledList(
                        items = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "5",
                        ),
                    ),
                    status = TicketStatusUIItemInfo.TransferAccepted,
                ),
                TicketUIItem(
                    title = "Standard Ticket",
                    isScanned = false,
                    info = TicketUIItemInfo.LabelledList(
                        items = linkedMapOf(
                            "Section" to "308",
                            "Row" to "16",
                            "Seat" to "6",
                        ),
                    ),
                    status = null,
                ),
            ),
            showOrderId = true,
            hideHeader = false,
            onTicketActionClick = {},
            onOrderMoreActionsClick = {},
        )
    }
}
