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

/**
 * Shows a confirmed assignee's name and status, followed by a summary of the tickets assigned to
 * them (this version of the view model has no edit or delete of an assignee).
 */
@Composable
internal fun ConfirmedAssignee(
    assignee: Assignee,
    defaultSubtitleSelectionSummary: String
) {
    Column {
        ConstraintLayout(
            Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .fillMaxWidth()) {
            val (title, subtitle) = createRefs()

            // The string resource is formatted with the first name and then the last name.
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

            // Shows the enum constant's name as is, for example "ACCEPTED", not a localized label.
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

        }
        TicketsSelectionSummary(
            mainTicket = assignee.selectedTicket,
            dependantTickets = assignee.dependantTickets,
            defaultMainSubtitle = null,
            defaultDependentSubtitle = defaultSubtitleSelectionSummary
        )
    }
}

/**
 * Sample data for a phone contact.
 */
@Preview
@Composable
fun ConfirmedAssigneePreview() {
    val assignee = Assignee(
        contact = Contact(
            "Firstname",
            "Lastname",
            "+15555550123",
            Contact.Type.PHONE),
        selectedTicket = Ticket(
            id = "1",
            title = "Test Event",
            status = Ticket.Status.AVAILABLE,
            transferStatus = Ticket.Status.AVAILABLE
        ),
        dependantTickets = null,
        status = Assignee.Status.ACCEPTED,
    )
    ConfirmedAssignee(assignee = assignee,
        defaultSubtitleSelectionSummary = "Guest")
}
