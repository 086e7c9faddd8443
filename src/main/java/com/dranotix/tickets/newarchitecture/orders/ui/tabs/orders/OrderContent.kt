/*
 * Renders one order as a vertical block: an optional header with the order's title, its ticket
 * count and a more-actions button, followed by the order's tickets list. OrderContent decides
 * whether the header appears and passes the ticket list's size to OrderHeader as the count.
 * OrderHeader picks one of two text layouts from showOrderId. Both click callbacks are handed down
 * unchanged, so the caller owns every action. The two preview functions render it with an empty
 * ticket list.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.OrderTicketsList
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The same tickets list drives both the header count and the list below, so the two always agree.
 */
@Composable
fun OrderContent(
    orderId: String,
    tickets: List<TicketUIItem>,
    showOrderId: Boolean,
    hideHeader: Boolean,
    onTicketActionClick: (OrdersViewModel.Intent) -> Unit,
    onOrderMoreActionsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before background in the chain, so the surface color is painted only inside
    // the padded area. There is no end padding here, so the header's button reaches the right
    // edge.
    Column(
        modifier = modifier
            .padding(
                start = TicketsSDKTheme.spacings.medium,
                top = TicketsSDKTheme.spacings.xlarge
            )
            .background(TicketsSDKTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With hideHeader true the whole header goes, including the more-actions button, so
        // onOrderMoreActionsClick cannot be triggered from this composable.
        if (!hideHeader) {
            OrderHeader(
                orderId = orderId,
                showOrderId = showOrderId,
                ticketCount = tickets.size,
                onOrderMoreActionsClick = onOrderMoreActionsClick
            )
        }
        // End padding is applied only to the list, which keeps the tickets off the right edge
        // while the header stays full width.
        OrderTicketsList(
            tickets = tickets,
            onTicketActionClick = onTicketActionClick,
            modifier = Modifier.padding(end = TicketsSDKTheme.spacings.medium)
        )
    }
}

@Composable
private fun OrderHeader(
    orderId: String,
    showOrderId: Boolean,
    ticketCount: Int,
    onOrderMoreActionsClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 1f lets the text column take all width the button leaves, which pushes the button
        // to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When the id is shown there are two lines, the id as title and the count as a smaller
            // subtitle. Otherwise the count alone is promoted to title style.
            if (showOrderId) {
                Text(
                    text = stringResource(
                        id = R.string.orders_screen_order_content_header_title_one,
                        orderId
                    ),
                    style = TicketsSDKTheme.typography.titleLarge,
                    color = TicketsSDKTheme.colors.onSurface,
                )

                // The count is a format argument, so an empty list gives 0.
                Text(
                    text = stringResource(
                        id = R.string.orders_screen_order_content_header_title_two,
                        ticketCount
                    ),
                    modifier = Modifier.padding(bottom = TicketsSDKTheme.spacings.small),
                    color = TicketsSDKTheme.colors.secondary,
                    style = TicketsSDKTheme.typography.bodySmall
                )
            } else {
                Text(
                    text = stringResource(
                        id = R.string.orders_screen_order_content_header_title_two,
                        ticketCount
                    ),
                    style = TicketsSDKTheme.typography.titleLarge,
                    color = TicketsSDKTheme.colors.onSurface,
                )
            }
        }
        // A small fixed gap keeps long title text from touching the button.
        Spacer(Modifier.width(TicketsSDKTheme.spacings.xxsmall))
        IconButton(
            onClick = onOrderMoreActionsClick
        ) {
            // The description string embeds the order id, so it is built only when the id is
            // shown; otherwise it is null.
            Icon(
                painter = painterResource(id = R.drawable.options),
                contentDescription = if (showOrderId) stringResource(
                    id = R.string.orders_screen_order_content_more_options_button_content_description,
                    orderId
                ) else null
            )
        }
    }
}

/**
 * Uses an empty ticket list, so the header shows order 12345 with a count of 0 and no tickets
 * appear below.
 */
@Composable
fun OrderContentPreview() {
    TicketsSDKTheme {
        OrderContent(
            orderId = "12345",
            tickets = emptyList(),
            showOrderId = true,
            hideHeader = false,
            onTicketActionClick = {},
            onOrderMoreActionsClick = {}
        )
    }
}

/**
 * Passes exactly the same arguments as OrderContentPreview inside TicketsSDKTheme.
 */
@Composable
fun PreviewOrderContentDarkMode() {
    TicketsSDKTheme {
        OrderContent(
            orderId = "12345",
            tickets = emptyList(),
            showOrderId = true,
            hideHeader = false,
            onTicketActionClick = {},
            onOrderMoreActionsClick = {}
        )
    }
}
