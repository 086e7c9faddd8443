/*
 * Draws a white bordered card for step 2 of assigning tickets, showing either the selected ticket
 * with its dependant-ticket picker or a notice that no ticket is assigned. The branch is chosen by
 * whether the view state holds a selected ticket. Callbacks and the chosen tickets are passed
 * straight into DependantSection, which handles the picking, cancel and confirm. The view state's
 * edit flag switches both the corner icon and the confirm button label.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step2

import android.graphics.Color.parseColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.DependantSection

/**
 * The layout is driven by `viewState`. `selectedTickets` and `onSelectedTicketsChanged` go to
 * DependantSection unchanged, so a null list or a null callback reaches it as null.
 * `confirmButtonEnabled` defaults to true and `onSelectedTicketsChanged` to null.
 */
@Composable
fun DependantSelection(
    viewState: AssignSenderState.Step2.DependantSelection,
    selectedTickets: List<Ticket>?,
    confirmButtonEnabled: Boolean = true,
    onSelectedTicketsChanged: ((Map<String, Boolean>) -> Unit)? = null,
    onCancel: () -> Unit,
    onConfirm: (Ticket, List<Ticket>) -> Unit,
    onTicketsListSwitchChange: (Boolean) -> Unit,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        border = BorderStroke(1.dp, Color(parseColor("#d6d6d6")))
    ) {
        // Children are placed by constraint references, not by call order, so the image can link
        // to the title and subtitle before they are emitted.
        ConstraintLayout(modifier = Modifier.padding(16.dp)) {
            val ticketIconId = R.drawable.ticket
            val checkMarkIconId = R.drawable.ic_circle_green_checkmark
            // The `confirmButton` reference positions the whole DependantSection, not a single
            // button.
            val (ticketImageView, ticketTitleTextView, ticketSubtitleTextView, confirmButton) = createRefs()
            // In edit mode the corner icon is the green checkmark; otherwise it is the ticket
            // icon.
            Image(
                painter = painterResource(if (viewState.isEditOperation) checkMarkIconId else ticketIconId),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(ticketImageView) {
                        // The image is pinned to the right edge and spans vertically from the
                        // title's top to the subtitle's bottom, so the 20dp icon is centred beside
                        // the two text lines.
                        end.linkTo(parent.end)
                        top.linkTo(ticketTitleTextView.top)
                        bottom.linkTo(ticketSubtitleTextView.bottom)
                    }
                    .size(20.dp),
                contentScale = ContentScale.FillHeight
            )
            // A non-null selected ticket gives the full layout of title, subtitle and dependant
            // picker; null gives only the fallback title.
            if (viewState.selectedTicket != null) {
                Text(
                    text = viewState.selectedTicket.title,
                    modifier = Modifier.constrainAs(ticketTitleTextView) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(ticketImageView.start)
                        // Linking the title's bottom to the subtitle's top, while the subtitle's
                        // top links back to the title's bottom, ties the two texts into one
                        // vertical chain.
                        bottom.linkTo(ticketSubtitleTextView.top)
                    },
                    color = Color(parseColor("#121212")),
                    style = MaterialTheme.typography.titleSmall
                )
                // Kotlin's `uppercase()` uses invariant-locale rules, so the label is upper-cased
                // the same way in every locale.
                Text(
                    text = stringResource(R.string.tickets_assign_your_ticket).uppercase(),
                    modifier = Modifier.constrainAs(ticketSubtitleTextView) {
                        top.linkTo(ticketTitleTextView.bottom)
                        start.linkTo(ticketTitleTextView.start)
                        // The subtitle is limited to 80% of the layout's width, which keeps it
                        // clear of the icon on the right.
                        width = Dimension.percent(0.8f)
                    },
                    color = Color(parseColor("#646464")),
                    style = MaterialTheme.typography.bodySmall
                )
                // onConfirm re-reads viewState.selectedTicket when the callback fires and returns without
                // calling onConfirm if it is null by then, so onConfirm never receives a null
                // ticket.
                DependantSection(
                    modifier = Modifier
                        .constrainAs(confirmButton) {
                            // The dependant section sits under the subtitle and is stretched
                            // between both parent edges.
                            top.linkTo(ticketSubtitleTextView.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    text = dependantSectionTitle,
                    subtitle = dependantSectionSubtitle,
                    confirmButtonText = stringResource(
                        if (viewState.isEditOperation) {
                            // In edit mode the confirm button reads as update; otherwise it reads
                            // as confirm.
                            R.string.tickets_assign_update
                        } else R.string.tickets_assign_confirm
                    ),
                    confirmButtonEnabled,
                    isEditOperation = viewState.isEditOperation,
                    onSelectedTicketsChanged = onSelectedTicketsChanged,
                    availableDependantTickets = viewState.tickets,
                    selectedTickets = selectedTickets,
                    onCancelTicketSelection = onCancel,
                    onConfirm = {
                        onConfirm(
                            viewState.selectedTicket ?: return@DependantSection,
                            it
                        )
                    },
                    isTicketsListVisible = viewState.isTicketsListVisible,
                    onTicketsListSwitchChange = onTicketsListSwitchChange
                )
            } else {
                // Without a selected ticket no DependantSection is drawn, so `onCancel`,
                // `onConfirm` and the switch callback cannot fire from this card. The text takes
                // the title reference so the icon still has a constraint target.
                Text(
                    text = stringResource(R.string.tickets_group_assign_step2_no_tickets_assigned),
                    modifier = Modifier.constrainAs(ticketTitleTextView) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(ticketImageView.start)
                        bottom.linkTo(ticketSubtitleTextView.top)
                    },
                    color = Color(parseColor("#121212")),
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}
