/*
 * Draws the collapsible order details section of the ticket info bottom sheet as a title row, the
 * ticket's order details shown with animation, and a divider. Its open state comes only from
 * expandedSection, a single nullable InfoSection. When other sections share that same state,
 * opening this one closes any other.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.InfoSection
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Order details section content for ticket info bottom sheet.
 */
internal class TicketInfoContentOrderDetails(
    private val expandedSection: MutableState<InfoSection?>,
    private val ticket: TicketUIItem
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            val sectionTitle = stringResource(R.string.ticket_info_order_details_title)
            // Read during composition, so the title row's expanded flag recomposes whenever the
            // shared state changes, including when another section takes it over.
            val isOrderDetailsExpanded = expandedSection.value == InfoSection.ORDER_DETAILS
            SectionTitleRow(
                text = sectionTitle,
                isExpanded = isOrderDetailsExpanded,
                onClick = remember {
                    {
                        // Toggle: collapse if already open, otherwise open this section
                        expandedSection.value =
                            if (expandedSection.value == InfoSection.ORDER_DETAILS) null else InfoSection.ORDER_DETAILS
                    }
                }
            )
            // Shown only while the state equals ORDER_DETAILS, with horizontal padding but no
            // bottom padding.
            AnimatedVisibility(
                visible = expandedSection.value == InfoSection.ORDER_DETAILS,
                modifier = Modifier.padding(horizontal = 16f.dp)
            ) {
                OrderDetailsSection(ticket = ticket)
            }
            // Drawn outside AnimatedVisibility, so it shows whether the section is open or closed.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2f.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )
        }
    }
}
