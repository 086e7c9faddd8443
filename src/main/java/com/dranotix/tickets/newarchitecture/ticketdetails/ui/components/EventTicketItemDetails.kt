/*
 * Renders the details strip under one ticket, with content chosen by the selected tab. On the
 * Tickets tab it stacks optional level info, the section/row/seat block and an entry-gate portal
 * whose clicks go out through onWayFindingClick. On any other tab it shows one line with the
 * voucher symbol and its amount to two decimals. Two preview-style composables pass the first
 * ticket item of a TicketUI into the same layout.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

import java.text.DecimalFormat

/**
 * Stateless: the tab, voucher and item come from the caller, and wayfinding clicks are only
 * reported back through onWayFindingClick.
 */
@Composable
fun EventTicketItemDetails(
    selectedTab: TicketTabs,
    vouchers: VoucherUI? = null,
    ticketUIItem: TicketUIItem,
    onWayFindingClick: () -> Unit
) {
    // The 48dp minimum height keeps the strip from collapsing when a tab's content is short.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .background(color = TicketsSDKTheme.colors.surfaceContainerVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Drawn on every tab, inset 16dp horizontally so it stops short of the edges.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = TicketsSDKTheme.colors.outline
        )

        // Any tab other than Tickets falls to the voucher branch, so vouchers is read only there;
        // a null vouchers gives an empty symbol and amount.
        if (selectedTab == TicketTabs.Tickets) {
            val venue = ticketUIItem.venueDetails
            val modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
            // A zero-height spacer whose 12dp top padding makes the gap before the first row.
            Spacer(modifier)

            // The level row needs both the flag and a non-null venue; the 8dp spacer comes with
            // it, so the gap disappears when the level is hidden.
            if (ticketUIItem.shouldShowLevelInfo && venue != null) {
                EventTicketItemLevel(venue, true)
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                )
            }
            EventTicketItemSectionRowSeat(
                ticketUIItem
            )

            // An empty entryGate hides the portal, so this ticket then offers no wayfinding click.
            if (ticketUIItem.entryGate.isNotEmpty()) {
                EventTicketItemPortal(
                    entryGate = ticketUIItem.entryGate,
                    color = ticketUIItem.wayFindingBackgroundColor,
                    onWayFindingClick = onWayFindingClick,
                    modifier = Modifier
                        .padding(all = TicketsSDKTheme.spacings.medium)
                        .fillMaxWidth()
                )
            }
        } else {
            // An amount that is missing or not a number is shown as empty text
            val standardFormatNumber = vouchers?.amount.orEmpty().toDoubleOrNull()
                ?.let { DecimalFormat("0.00").format(it) }
                .orEmpty()
            // An amount of "7.5" becomes "7.50" and "abc" becomes "", and either one is passed
            // with the symbol into the localized vouchers string.
            Text(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 12.dp
                ),
                text = stringResource(
                    com.dranotix.tickets.R.string.tickets_vouchers_added_value,
                    vouchers?.symbol.orEmpty(),
                    standardFormatNumber
                ),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.headingSmall
            )
        }
    }
}

/**
 * Uses the first ticket item and its first voucher; first() throws NoSuchElementException if
 * either list is empty.
 */
@Composable
fun EventTicketItemDetailsDarkModePreview(
    
    ticket: TicketUI
) {
    val ticketUIItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        // Because the tab is Tickets, the voucher passed here is not displayed.
        EventTicketItemDetails(
            selectedTab = TicketTabs.Tickets,
            vouchers = ticketUIItem.vouchers.first(),
            ticketUIItem = ticketUIItem,
            onWayFindingClick = {}
        )
    }
}

/**
 * Builds the same call as EventTicketItemDetailsDarkModePreview: Tickets tab, first item, first
 * voucher and a no-op wayfinding callback.
 */
@Composable
fun EventTicketItemDetailsLightModePreview(
    
    ticket: TicketUI
) {
    val ticketUIItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        EventTicketItemDetails(
            selectedTab = TicketTabs.Tickets,
            vouchers = ticketUIItem.vouchers.first(),
            ticketUIItem = ticketUIItem,
            onWayFindingClick = {}
        )
    }
}
