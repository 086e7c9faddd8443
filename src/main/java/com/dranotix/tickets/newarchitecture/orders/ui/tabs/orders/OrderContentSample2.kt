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
 * Nothing here holds state. The callbacks are empty, so this only renders. The labelled pairs sit
 * in a linkedMapOf, which keeps the Section, Row, Seat insertion order.
 */
@Composable
public fun OrderContentSample2() {
    // The inputs match OrderContentSample1 exactly: two alike rows, built from the same order and
    // seats 5 and 6 of section 308, row 16. Only the first seat in each row is
    // marked transferred, so a row shows transferred and untransferred tickets side by side.
    Column(
        modifier = Modifier.padding(
            all = TicketsSDKTheme.spacings.xxsmall,
        ),
    ) {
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
