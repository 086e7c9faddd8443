/*
 * Draws one ticket as a card in the orders list. A header row shows the title, plus a scanned pill
 * when the ticket is scanned. Below it come a divider, the info section, and a status section only
 * when the ticket has a status. User actions from the status section go up through onActionClick
 * as OrdersViewModel.Intent values. The item holds no state of its own, so each recomposition
 * draws it straight from the TicketUIItem it is given.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.info.TicketListItemInfoSection
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.status.TicketListItemStatusSection
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

import kotlin.collections.linkedMapOf

/**
 * The caller's modifier comes before the background in the chain. Padding the caller adds
 * therefore sits outside the surfaceContainer fill.
 */
@Composable
fun TicketListItem(
    ticket: TicketUIItem,
    onActionClick: (OrdersViewModel.Intent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(TicketsSDKTheme.colors.surfaceContainer)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                horizontal = TicketsSDKTheme.spacings.medium,
                vertical = TicketsSDKTheme.spacings.small
            )
        ) {
            Text(
                text = ticket.title,
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.labelMedium
            )
            if (ticket.isScanned) {
                // Pushes the scanned pill to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                ScannedStatusPill()
            }
        }
        // The divider uses the surface color on a surfaceContainer card, so it shows as a 2dp band
        // between the header and the info section.
        HorizontalDivider(
            thickness = 2.dp,
            color = TicketsSDKTheme.colors.surface
        )
        TicketListItemInfoSection(
            ticket.info,
            modifier = Modifier
                .padding(TicketsSDKTheme.spacings.medium)
        )
        // When status is null the card ends after the info section, and onActionClick is never
        // used.
        if (ticket.status != null) {
            // The callback is passed through unchanged, so any actions offered in the status
            // section reach the caller as intents. The 2dp padding keeps the section just inside
            // the card edge.
            TicketListItemStatusSection(
                ticket.status,
                onActionClick,
                modifier = Modifier.padding(2.dp)
            )
        }
    }
}

@Preview
@Composable
private fun TicketListItemPreview() {
    // The sample sets isScanned to true and gives a non-null status, so the preview shows both
    // optional parts of the card. linkedMapOf keeps insertion order, so the labels stay in the
    // order Type, Section, Row, Seat.
    val ticket = TicketUIItem(
        title = "SEC 120, ROW 1, SEAT 3",
        isScanned = true,
        info = TicketUIItemInfo.LabelledList(
            linkedMapOf(
                "Type" to "Standard Ticket",
                "Section" to "120",
                "Row" to "1",
                "Seat" to "3"
            )
        ),
        status = TicketStatusUIItemInfo.TransferPendingTo("test@mail.example", "1")
    )
    TicketsSDKTheme {
        TicketListItem(
            ticket, { }
        )
    }
}

@Preview
@Composable
private fun TicketListItemDarkModePreview() {
    // Builds the same sample ticket as the other preview.
    val ticket = TicketUIItem(
        title = "SEC 120, ROW 1, SEAT 3",
        isScanned = true,
        info = TicketUIItemInfo.LabelledList(
            linkedMapOf(
                "Type" to "Standard Ticket",
                "Section" to "120",
                "Row" to "1",
                "Seat" to "3"
            )
        ),
        status = TicketStatusUIItemInfo.TransferPendingTo("test@mail.example", "1")
    )
    TicketsSDKTheme {
        TicketListItem(
            ticket, { }
        )
    }
}

/**
 * The border and the background use the same 15dp rounded shape, so the outline and the fill
 * follow one outline. The xsmall and xxsmall paddings set the size of the pill around its icon and
 * text.
 */
@Composable
private fun ScannedStatusPill() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .border(
                width = 1.dp,
                color = TicketsSDKTheme.colors.surfaceContainer,
                RoundedCornerShape(CornerSize(15.dp))
            )
            .background(
                color = TicketsSDKTheme.colors.surface,
                shape = RoundedCornerShape(CornerSize(15.dp))
            )
            .padding(
                horizontal = TicketsSDKTheme.spacings.xsmall,
                vertical = TicketsSDKTheme.spacings.xxsmall
            )
    ) {
        // The icon has no content description, so accessibility services read only the text beside
        // it.
        Image(
            painter = painterResource(id = R.drawable.selected),
            contentDescription = null,
            modifier = Modifier.padding(end = TicketsSDKTheme.spacings.xxsmall)
        )
        Text(
            text = stringResource(id = R.string.orders_screen_ticket_item_scanned_status_text),
            color = if (!isSystemInDarkTheme()) {
                TicketsSDKTheme.colors.success
            } else {
                TicketsSDKTheme.colors.onSurface
            },
            style = TicketsSDKTheme.typography.bodySmall
        )
    }
}

@Preview
@Composable
private fun ScannedStatusPillPreview() {
    // The pill reads TicketsSDKTheme colors and spacings, so the preview must wrap it in the
    // theme.
    TicketsSDKTheme {
        ScannedStatusPill()
    }
}
