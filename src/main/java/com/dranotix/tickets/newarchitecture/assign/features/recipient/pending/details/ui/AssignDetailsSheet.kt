/*
 * Builds the details screen for a pending ticket assignment and a small reusable ticket row.
 * AssignDetailsSheet reads everything it shows from one PendingTransferDetails.Assign and keeps no
 * state of its own. It stacks an event image over a constraint-laid panel with a title, ticket
 * count, event text, a learn-more card, a status card and two buttons. User actions leave only
 * through the onCancel, onConfirm and onLearnMore callbacks. PendingTicketItem is independent of
 * the sheet and draws a ticket icon beside a title and a status line.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

/**
 * Stateless sheet: each button or card action just invokes the matching callback, so the caller
 * owns what cancelling, confirming or learning more does. The given modifier is applied to the
 * outer Column only, before its own fill and background.
 */
@Composable
internal fun AssignDetailsSheet(
    assignDetails: PendingTransferDetails.Assign,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onLearnMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When shouldUseAlternateDependentMessage is true the guest string is shown, otherwise the
    // dependant string. It is resolved here once and passed down to AssignTicketsColumn.
    val statusMessage = stringResource(
        if (assignDetails.shouldUseAlternateDependentMessage) R.string.tickets_assign_guest_generic
        else R.string.tickets_assign_dependant_generic
    )
    // The image Box is the only weighted child, so the Column measures the ConstraintLayout panel
    // first and gives the image whatever height is left. A taller panel therefore shrinks the
    // image, and if the panel needs the full height the image gets none.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            // Event Image
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Coil loads eventImageUrl asynchronously and shows the placeholder drawable only
                // if loading fails; Crop scales the picture to cover the whole Box and trims the
                // overflow.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = assignDetails.eventImageUrl,
                        error = painterResource(R.drawable.tickets_placeholder_event_image)
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }

            ConstraintLayout(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
            ) {
                // Destructuring creates eight references in one call; each is bound below by
                // exactly one constrainAs, and the links between them, not the order of the
                // composables, decide the layout.
                val (title, count, ticketIcon, eventTitle, description, learnMoreCard, statusLayout, buttons) = createRefs()
                Text(
                    text = stringResource(R.string.tickets_assign_accept_assigned_tickets),
                    modifier = Modifier.constrainAs(title) {
                        // Linking both start and end to the parent centres the title horizontally.
                        // The ticket icon and count hang off its end and are not part of that
                        // centring.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.preferredWrapContent
                    },
                    color = Color(0xFF121212),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )

                // Shows the ticket count with an x prefix, for example three tickets give "x3" and
                // an empty list gives "x0". It sits 4dp after the icon and is vertically centred
                // on it by linking both top and bottom.
                Text(
                    text = "x${assignDetails.tickets.size}",
                    modifier = Modifier.constrainAs(count) {
                        top.linkTo(ticketIcon.top)
                        start.linkTo(ticketIcon.end, margin = 4.dp)
                        bottom.linkTo(ticketIcon.bottom)
                        width = Dimension.preferredWrapContent
                    },
                    color = Color(0xFF121212),
                    style = MaterialTheme.typography.titleSmall
                )

                // A fixed 20dp icon centred on the title's line, because its top and bottom are
                // tied to the title's top and bottom.
                Image(
                    painter = painterResource(R.drawable.tickets_counter) ,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .constrainAs(ticketIcon) {
                            top.linkTo(title.top)
                            start.linkTo(title.end, margin = 4.dp)
                            bottom.linkTo(title.bottom)
                        }
                        .size(20.dp),
                )

                // The event title and the description below it are each centred between the parent
                // edges and wrap their text, forming a vertical stack under the heading.
                Text(
                    text = assignDetails.eventTitle,
                    modifier = Modifier
                        .constrainAs(eventTitle) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.preferredWrapContent
                        },
                    color = Color(0xFF121212),
                    style = MaterialTheme.typography.titleSmall
                )

                Text(
                    text = assignDetails.eventDescription,
                    modifier = Modifier
                        .constrainAs(description) {
                            top.linkTo(eventTitle.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.preferredWrapContent
                        },
                    color = Color(0xFF302f30),
                    style = MaterialTheme.typography.bodyMedium
                )

                // Learn more card
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .constrainAs(learnMoreCard){
                            // The learn-more card goes straight under the description with no gap,
                            // spanning the parent edges.
                            top.linkTo(description.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.preferredWrapContent
                        },
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White ),
                    border = BorderStroke(1.dp, Color(0xFF646464))
                ){
                    // The card only forwards onLearnMore; tapping inside the card is handled by
                    // LearnMoreContent.
                    LearnMoreContent(
                        onLearnMore = onLearnMore
                    )
                }

                // The top padding sits in the modifier chain before constrainAs, which is what
                // puts an 8dp gap between this card and the learn-more card.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .constrainAs(statusLayout){
                            top.linkTo(learnMoreCard.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.preferredWrapContent
                        },
                    shape = RoundedCornerShape(3.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White ),
                    border = BorderStroke(1.dp, Color(0xFFd6d6d6))
                ) {
                    // A new AssignTicketsColumn is built on every recomposition from the details
                    // and the message resolved at the top of the sheet, and its Content is drawn
                    // inside this card.
                    with(AssignTicketsColumn(assignDetails, statusMessage)) { Content() }
                }

                // The button row is anchored to the status card's bottom, so the whole panel keeps
                // a single top-to-bottom order: title, event text, description, learn-more,
                // status, buttons.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(buttons){
                            top.linkTo(statusLayout.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.preferredWrapContent
                        },

                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons carry weight 1f, so they split what remains after the 8dp
                    // spacer equally; for a 336dp row each gets (336 - 8) / 2 = 164dp.
                    OutlinedButton(
                        modifier = Modifier.weight(1f),
                        onClick = { onCancel()},
                        shape = RoundedCornerShape(4.dp),
                        border = BorderStroke(1.dp, AssignTheme.colors.primaryContainer),
                        content = {
                            Text(
                                text = stringResource(R.string.tickets_assign_details_cancel),
                                style = MaterialTheme.typography.labelLarge,
                                color = AssignTheme.colors.primaryContainer
                            )
                        }
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // The continue button uses primaryContainer as its fill with onPrimary text,
                    // while cancel uses the same colour only for its border and label, which sets
                    // the two actions apart visually.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {onConfirm()},
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AssignTheme.colors.primaryContainer
                        ),
                        content = {
                            Text(
                                text = stringResource(R.string.tickets_assign_details_continue),
                                style = MaterialTheme.typography.labelLarge,
                                color = AssignTheme.colors.onPrimary
                            )
                        }
                    )
                }
            }

    }
}

/**
 * Public row composable that depends only on its two strings, with no link to the sheet's data or
 * callbacks.
 */
@Composable
fun PendingTicketItem(titleText: String, statusText: String) {
    ConstraintLayout(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()) {
        // Three references: the icon on the left and the title and status texts stacked to its
        // right.
        val (ticket, title, status) = createRefs()
        Image(
            painter = painterResource(R.drawable.ticket),
            contentDescription = "",
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .constrainAs(ticket) {
                    // Tying the icon's top to the title's top and its bottom to the status's
                    // bottom centres the 20dp icon vertically across both text lines. Its end link
                    // to the title's start together with the title's start link back to the icon
                    // places the pair side by side.
                    top.linkTo(title.top)
                    start.linkTo(parent.start)
                    end.linkTo(title.start, margin = 4.dp)
                    bottom.linkTo(status.bottom)
                }
                .size(20.dp)
        )

        // The title is constrained between the icon's end (4dp margin) and the parent end, and
        // fillToConstraints makes it take exactly that width, so long titles wrap instead of
        // pushing past the edge.
        Text(
            text = titleText,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(ticket.end, margin = 4.dp)
                    end.linkTo(parent.end)
                    // Title and status are linked to each other's bottom and top and to the
                    // parent's top and bottom, which stacks them vertically with no gap between.
                    bottom.linkTo(status.top)
                    width = Dimension.fillToConstraints
                },
            color = Color(0xFF121212),
            style = MaterialTheme.typography.titleSmall
        )

        // Secondary line drawn in grey with a smaller style than the title.
        Text(
            text = statusText,
            modifier = Modifier
                .constrainAs(status) {
                    top.linkTo(title.bottom)
                    // Starting at the title's start rather than the icon's end keeps both texts on
                    // the same left edge, and fillToConstraints again limits the width to the
                    // space up to the parent end.
                    start.linkTo(title.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
            color = Color(0xFF646464),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
