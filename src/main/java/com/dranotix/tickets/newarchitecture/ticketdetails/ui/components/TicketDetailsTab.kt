/*
 * Renders a two-tab row that switches a ticket details screen between its Tickets and Vouchers
 * lists. The caller owns the selected tab and passes it in. A tap only reports the chosen
 * TicketTabs value through onTabSelected, so the highlight moves once the caller recomposes with
 * the new selection. Each tab's colors and font weight come from whether it matches the current
 * selection, and the counts are formatted into the tab titles.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Uses selectedTab.ordinal as the tab index, so TicketTabs must declare Tickets before Vouchers
 * and have no entries past index 1. Otherwise the indicator lookup in tabPositions goes out of
 * range or highlights the wrong tab.
 */
@Composable
fun TicketDetailsTab(
    selectedTab: TicketTabs,
    ticketCount: Int,
    voucherCount: Int,
    onTabSelected: (TicketTabs) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        containerColor = TicketsSDKTheme.colors.surfaceVariant,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[selectedTab.ordinal])
                    .height(4.dp),
                color = TicketsSDKTheme.colors.pageIndicatorSelected
            )
        },
        divider = { },
    ) {
        // The selected tab gets bold text in onSurface, and the other tab falls back to
        // onSurfaceSecondary at normal weight.
        val isTicketsSelected = selectedTab == TicketTabs.Tickets
        val ticketsTabIndicatorColor =
            if (isTicketsSelected) {
                TicketsSDKTheme.colors.pageIndicatorSelected
            } else {
                TicketsSDKTheme.colors.pageIndicatorUnselected
            }
        val ticketsTabTextColor = if (isTicketsSelected) {
            TicketsSDKTheme.colors.onSurface
        } else {
            TicketsSDKTheme.colors.onSurfaceSecondary
        }
        val ticketsTabFontWeight = if (isTicketsSelected) FontWeight.Bold else FontWeight.Normal
        Tab(
            selected = isTicketsSelected,
            onClick = { onTabSelected(TicketTabs.Tickets) },
            text = {
                Text(
                    text = stringResource(
                        R.string.tickets_ticket_access_tickets_tab_title,
                        ticketCount
                    ),
                    color = ticketsTabTextColor,
                    style = TicketsSDKTheme.typography.titleSmall.copy(
                        color = ticketsTabIndicatorColor,
                        fontWeight = ticketsTabFontWeight
                    ),
                    maxLines = 1
                )
            }
        )
        // Mirrors the Tickets tab logic, keyed on Vouchers instead.
        val isVouchersSelected = selectedTab == TicketTabs.Vouchers
        val vouchersTabIndicatorColor =
            if (isVouchersSelected) {
                TicketsSDKTheme.colors.pageIndicatorSelected
            } else {
                TicketsSDKTheme.colors.pageIndicatorUnselected
            }
        val vouchersTabTextColor = if (isVouchersSelected) {
            TicketsSDKTheme.colors.onSurface
        } else {
            TicketsSDKTheme.colors.onSurfaceSecondary
        }
        val vouchersTabFontWeight = if (isVouchersSelected) FontWeight.Bold else FontWeight.Normal
        Tab(
            selected = isVouchersSelected,
            onClick = { onTabSelected(TicketTabs.Vouchers) },
            text = {
                Text(
                    text = stringResource(
                        R.string.tickets_ticket_access_vouchers_tab_title,
                        voucherCount
                    ),
                    color = vouchersTabTextColor,
                    style = TicketsSDKTheme.typography.titleSmall.copy(
                        color = vouchersTabIndicatorColor,
                        fontWeight = vouchersTabFontWeight
                    ),
                    maxLines = 1
                )
            }
        )
    }
}

/**
 * Shows the row with Tickets selected, one ticket and two vouchers.
 */
@Preview
@Composable
fun TicketDetailsTabLightPreview() {
    TicketsSDKTheme {
        TicketDetailsTab(
            selectedTab = TicketTabs.Tickets,
            ticketCount = 1,
            voucherCount = 2,
            onTabSelected = {}
        )
    }
}

/**
 * Uses the same counts as the other preview but selects Vouchers, so the indicator sits under the
 * second tab.
 */
@Preview
@Composable
fun TicketDetailsTabDarkPreview() {
    TicketsSDKTheme {
        TicketDetailsTab(
            selectedTab = TicketTabs.Vouchers,
            ticketCount = 1,
            voucherCount = 2,
            onTabSelected = {}
        )
    }
}
