/*
 * Renders a ticket item's section, row and seat as two stacked rows: small bold labels on top and
 * large values beneath. Each present field takes an equal weighted share of the width, and its
 * text is aligned to the start, centre or end for section, row and seat. Both rows use the same
 * null checks and general-admission rule, so each label and its value appear or disappear together
 * and stay in the same column. The composable emits two sibling Rows with no parent, so the caller
 * must place it in a vertical layout; the preview wrapper does this with a Column.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun EventTicketItemSectionRowSeat(
    ticketUIItem: TicketUIItem
) {
    // Copying the fields into locals lets the null checks below smart-cast each one to a non-null
    // String, which the value Texts need.
    val section = ticketUIItem.section
    val row = ticketUIItem.row
    val seat = ticketUIItem.seat

    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Weight splits the width among only the children that are present. With all three fields,
        // each gets a third of the width left after the two 16dp gaps. With a null section, row
        // and seat split it in half.
        if (section != null) {
            Text(
                text = stringResource(id = R.string.tickets_ticket_details_section),
                modifier = Modifier.weight(1f),
                color = TicketsSDKTheme.colors.onSurfaceSecondary,
                style = TicketsSDKTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.W700,
                    lineHeight = 17.sp,
                )
            )
        }
        // For general admission, row and seat are hidden even when they are non-null. This leaves
        // section as the only column, spanning the full width. The value row below repeats this
        // exact check so the columns stay matched.
        if (ticketUIItem.isGeneralAdmission.not()) {
            if (row != null) {
                Text(
                    text = stringResource(id = R.string.tickets_ticket_details_row),
                    modifier = Modifier.weight(1f),
                    color = TicketsSDKTheme.colors.onSurfaceSecondary,
                    textAlign = TextAlign.Center,
                    style = TicketsSDKTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.W700,
                        lineHeight = 17.sp,
                    )
                )
            }
            if (seat != null) {
                Text(
                    text = stringResource(id = R.string.tickets_ticket_details_seat),
                    modifier = Modifier.weight(1f),
                    color = TicketsSDKTheme.colors.onSurfaceSecondary,
                    textAlign = TextAlign.End,
                    style = TicketsSDKTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.W700,
                        lineHeight = 17.sp,
                    )
                )
            }
        }
    }
    // The value row adds 16dp of bottom padding only when entryGate is empty. Otherwise it ends
    // flush, with horizontal padding only.
    Row(
        modifier = Modifier.then(
            if (ticketUIItem.entryGate.isNotEmpty()) {
                Modifier
                    .padding(horizontal = 16.dp)
            } else {
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
            }
        ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (section != null) {
            Text(
                text = section,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // Sets the accessibility description explicitly to the same string that is
                        // displayed, so screen readers read the raw value.
                        contentDescription = section
                    },
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.displayXSmall.copy(
                    lineHeight = 24.sp
                )
            )
        }
        if (ticketUIItem.isGeneralAdmission.not()) {
            if (row != null) {
                Text(
                    text = row,
                    modifier = Modifier
                        .weight(1f)
                        .semantics {
                            contentDescription = row
                        },
                    color = TicketsSDKTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = TicketsSDKTheme.typography.displayXSmall.copy(
                        lineHeight = 24.sp
                    )
                )
            }
            if (seat != null) {
                Text(
                    text = seat,
                    modifier = Modifier
                        .weight(1f)
                        .semantics {
                            contentDescription = seat
                        },
                    color = TicketsSDKTheme.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = TicketsSDKTheme.typography.displayXSmall.copy(
                        lineHeight = 24.sp
                    )
                )
            }
        }
    }
}

@Composable
fun EventTicketItemSectionRowSeatPreview(
    ticket: TicketUI
) {
    // The preview needs at least one ticket item, because first() throws NoSuchElementException on
    // an empty list.
    val ticketUIItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        // The Column stacks the two Rows emitted by EventTicketItemSectionRowSeat vertically,
        // labels above values.
        Column {
            EventTicketItemSectionRowSeat(
                ticketUIItem = ticketUIItem
            )
        }
    }
}
