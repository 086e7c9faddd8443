/*
 * Renders a bordered card listing a main ticket followed by its dependant tickets, each row drawn
 * by the private TicketItem composable. For each ticket the attended flag picks a greyed title, a
 * barcode icon and a fixed scanned-venue subtitle; otherwise it picks a dark title, a tick icon
 * and the caller's default subtitle in upper case. When there is no main ticket, a placeholder row
 * with a ticket icon and no subtitle takes its place. TicketItem does not decide where separators
 * go: the caller passes a divider flag for each row so that lines appear between rows but not
 * after the last one.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * Card summarizing the main ticket and its dependant tickets
 */
@Composable
fun TicketsSelectionSummary(
    mainTicket: Ticket?,
    dependantTickets: List<Ticket>?,
    defaultMainSubtitle: String?,
    defaultDependentSubtitle: String
) {
    // create ticket card
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color(Color.White.value)),
        border = BorderStroke(1.dp, Color("#d6d6d6".toColorInt()))
    ) {
        // Rows are spaced 8dp apart inside the card's inner padding, in order: main or placeholder
        // row first, then dependants.
        Column(
            modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // if main ticket wasn't assigned yet - show default holder
            if (mainTicket != null) {
                // The divider shows only when at least one dependant follows, so a null or empty
                // list gives false. If the ticket is not attended and defaultMainSubtitle is null,
                // the subtitle is null and TicketItem lays out a title-only row.
                TicketItem(
                    titleText = mainTicket.title,
                    titleColor = Color(if (mainTicket.isAttended) "#646464".toColorInt() else "#121212".toColorInt()),
                    subtitle = if (mainTicket.isAttended) stringResource(id = R.string.tickets_assign_scanned_venue)
                    else defaultMainSubtitle?.uppercase(),
                    subtitleColor = Color(if (mainTicket.isAttended) "#999999".toColorInt() else "#646464".toColorInt()),
                    icon = if (mainTicket.isAttended) painterResource(id = R.drawable.barcode)
                    else painterResource(id = R.drawable.tick),
                    showBottomDivider = dependantTickets.isNullOrEmpty().not(),
                )
            } else {
                // The placeholder never draws a divider, even when dependant rows follow it.
                TicketItem(
                    titleText = stringResource(id = R.string.tickets_group_assign_step2_no_tickets_assigned),
                    titleColor = Color("#646464".toColorInt()),
                    subtitle = null,
                    subtitleColor = null,
                    icon = painterResource(id = R.drawable.ticket),
                    showBottomDivider = false,
                )
            }

            // add dependent tickets
            dependantTickets?.takeIf { it.isNotEmpty() }?.let { dependantTickets ->
                dependantTickets.forEachIndexed { index, ticket ->
                    TicketItem(
                        titleText = ticket.title,
                        titleColor = Color(if (ticket.isAttended) "#646464".toColorInt() else "#121212".toColorInt()),
                        subtitle = if (ticket.isAttended) stringResource(id = R.string.tickets_assign_scanned_venue) else defaultDependentSubtitle.uppercase(),
                        subtitleColor = Color(if (ticket.isAttended) "#999999".toColorInt() else "#646464".toColorInt()),
                        icon = if (ticket.isAttended) painterResource(id = R.drawable.barcode) else painterResource(
                            id = R.drawable.tick
                        ),
                        showBottomDivider = index < dependantTickets.size - 1
                    )
                }
            }
        }
    }
}

/**
 * Lays out one row in a ConstraintLayout: an icon on the left, a title beside it, an optional
 * subtitle under the title and an optional divider at the bottom. Which element each bottom edge
 * attaches to depends on whether the subtitle is blank and whether the divider is shown.
 */
@Composable
private fun TicketItem(
    titleText: String,
    titleColor: Color,
    subtitle: String?,
    subtitleColor: Color?,
    icon: Painter,
    showBottomDivider: Boolean
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp)
            .fillMaxWidth()
    ) {
        // All four references are created even when the subtitle or divider is not composed. Every
        // link to subtitleRef or dividerRef is guarded by the same condition that composes that
        // element.
        val (iconRef, titleRef, subtitleRef, dividerRef) = createRefs()

        Image(
            painter = icon,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    top.linkTo(titleRef.top)
                    // The icon's top and bottom span the text block, either the title alone or the
                    // title down to the subtitle, so the 20dp icon sits vertically against that
                    // block.
                    if (subtitle.isNullOrBlank()) bottom.linkTo(titleRef.bottom)
                    else bottom.linkTo(subtitleRef.bottom)
                }
                .size(20.dp))
        // title
        Text(
            text = titleText,
            color = titleColor,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(iconRef.end, margin = 8.dp)
                // The bottom links to whichever element is directly below: the subtitle, else the
                // divider, else the parent edge. Each element therefore stacks under the title.
                if (!subtitle.isNullOrBlank()) bottom.linkTo(subtitleRef.top)
                else if (showBottomDivider) bottom.linkTo(dividerRef.top)
                else bottom.linkTo(parent.bottom)
            })

        // subtitle
        if (subtitle.isNullOrBlank().not()) {
            // The white fallback colour applies only when a subtitle is given without a colour.
            // The calls shown never combine a non-blank subtitle with a null colour.
            Text(
                text = subtitle.orEmpty(),
                color = subtitleColor ?: Color.White,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(titleRef.start)
                    // This mirrors the title's rule: with a divider, the subtitle ends at the
                    // divider's top; without one, it ends at the parent bottom.
                    if (showBottomDivider) bottom.linkTo(dividerRef.top)
                    else bottom.linkTo(parent.bottom)
                }
            )
        }

        // add divider if needed
        if (showBottomDivider)
            Divider(
                modifier = Modifier.constrainAs(dividerRef) {
                    // The divider starts below the lowest text line and is pinned to both sides
                    // and the parent bottom, so it spans the full row width as the last element.
                    if (subtitle.isNullOrBlank()) top.linkTo(titleRef.bottom)
                    else top.linkTo(subtitleRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                color = Color("#ebebeb".toColorInt())
            )
    }
}

/**
 * Preview of a single unattended-style row with subtitle and divider, exercising the full
 * four-element constraint layout.
 */
@Preview
@Composable
fun TicketItemTest() {
    TicketItem(
        titleText = "Sec 100, Row J, Seat 9",
        titleColor = Color("#121212".toColorInt()),
        subtitle = "YOUR TICKET",
        subtitleColor = Color("#646464".toColorInt()),
        icon = painterResource(id = R.drawable.tick),
        showBottomDivider = true
    )
}
