/*
 * Shows one confirmed assignee as a header row with the contact's name, the assignee's status and,
 * depending on flags, edit and trash icons that call back to the caller, followed by a summary of
 * the assignee's selected and dependent tickets. The header uses a ConstraintLayout so the icons
 * sit at the right edge, centred against the two text lines. The preview composes the row with a
 * sample phone contact whose flags make both icons appear.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketsSelectionSummary

@Composable
internal fun ConfirmedAssignee(
    assignee: Assignee,
    onResetCallback: () -> Unit,
    onEditCallback: () -> Unit,
    defaultSubtitleSelectionSummary: String
) {
    Column {
        ConstraintLayout(
            Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .fillMaxWidth()) {
            // Title and subtitle are always constrained, but edit, editSpacer and trash are only
            // bound inside the branch below, so only the references actually composed get placed.
            val (title, subtitle, edit, editSpacer, trash) = createRefs()

            // A null contact gives empty first and last names through orEmpty, so the format
            // string still gets its two arguments rather than the text "null".
            Text(
                stringResource(
                    R.string.tickets_assign_step3_assignee_tickets,
                    assignee.contact?.firstName.orEmpty(), assignee.contact?.lastName.orEmpty()
                ),
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(bottom = 8.dp),
                color = Color(android.graphics.Color.parseColor("#121212")),
                style = MaterialTheme.typography.titleSmall
            )

            // Shows the raw enum constant name, so an ACCEPTED status appears as the text
            // "ACCEPTED" without localisation.
            Text(
                assignee.status.name,
                modifier = Modifier
                    .constrainAs(subtitle) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                    },
                color = Color(android.graphics.Color.parseColor("#646464")),
                style = MaterialTheme.typography.bodySmall
            )

            // Once an assignee has scanned tickets, neither icon is composed, so the user can no
            // longer edit or reset that assignee from this row.
            if (assignee.hasScannedTickets.not()) {
                // Only the edit icon depends on canEdit; the spacer and trash icon below are still
                // shown when editing is not allowed.
                if (assignee.canEdit) {
                    Image(
                        painter = painterResource(R.drawable.edit),
                        contentDescription = "",
                        modifier = Modifier
                            .constrainAs(edit) {
                                // Linking top to the title and bottom to the subtitle centres the
                                // 20dp icon vertically across both text lines.
                                top.linkTo(title.top)
                                bottom.linkTo(subtitle.bottom)
                                end.linkTo(editSpacer.start)
                            }
                            .size(20.dp)
                            .clickable { onEditCallback() },
                        contentScale = ContentScale.FillHeight,

                        )
                }
                // The spacer's end is tied to the trash icon's start, and the edit icon's end is
                // tied to the spacer's start. This puts an 8dp gap between the two icons and lays
                // them out from right to left.
                Spacer(modifier = Modifier
                    .constrainAs(editSpacer) { end.linkTo(trash.start) }
                    .width(8.dp))

                Image(
                    painter = painterResource(R.drawable.trash),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(trash) {
                            top.linkTo(title.top)
                            bottom.linkTo(subtitle.bottom)
                            // Pinning the trash icon to the parent end anchors the whole icon
                            // chain to the right edge.
                            end.linkTo(parent.end)
                        }
                        .size(20.dp)
                        .clickable { onResetCallback() },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
        // The main ticket gets no default subtitle, while dependent tickets fall back to the
        // caller-supplied string, which is "Guest" in the preview.
        TicketsSelectionSummary(
            mainTicket = assignee.selectedTicket,
            dependantTickets = assignee.dependantTickets,
            defaultMainSubtitle = null,
            defaultDependentSubtitle = defaultSubtitleSelectionSummary
        )
    }
}

@Preview
@Composable
fun ConfirmedAssigneePreview() {
    // hasScannedTickets false together with canEdit true makes both the edit and trash icons
    // render, and null dependantTickets leaves only the main ticket in the summary.
    val assignee = Assignee(
        contact = Contact(
            "Firstname",
            "Lastname",
            "+15555550123",
            Contact.Type.PHONE),
        hasScannedTickets = false,
        canEdit = true,
        selectedTicket = Ticket(
            id = "1",
            title = "Test Event",
            status = Ticket.Status.AVAILABLE,
            transferStatus = Ticket.Status.AVAILABLE
        ),
        dependantTickets = null,
        status = Assignee.Status.ACCEPTED,
    )
    // The no-op callbacks let the icons be rendered without any action attached.
    ConfirmedAssignee(assignee = assignee,
        onEditCallback = {},
        onResetCallback = {},
        defaultSubtitleSelectionSummary = "Guest")
}
