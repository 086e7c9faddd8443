/*
 * Draws the card for one ticket in step 3 of the assign flow. The header shows an icon, the ticket
 * title and a status line. Below it comes either a picker for choosing a contact or the chosen
 * contact with its confirm and cancel controls. The composable keeps no state of its own: it reads
 * the two nullable step-3 states and turns every user action into an AssignSenderEvents value
 * passed to onEvent. The caller's next state then decides which branch is drawn. When both states
 * are null, only the header is drawn.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import android.graphics.Color as AndroidColor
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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.DependantSection
import java.util.Locale

/**
 * isGroupAdmin only reaches the Edit event. assignToDependentEnabled both gates the dependant
 * section and is forwarded with a recent-contact selection. The two section strings go unchanged
 * to DependantSection.
 */
@Composable
internal fun AssigneeSelection(
    isGroupAdmin: Boolean,
    assignToDependentEnabled: Boolean,
    ticket: Ticket,
    selectContact: AssignSenderState.Step3.AssigneeSelection.SelectContact?,
    contactSelected: AssignSenderState.Step3.AssigneeSelection.ContactSelected?,
    onEvent: (AssignSenderEvents) -> Unit,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String,
) {
    // The country code comes from the current configuration's locale and is read on every
    // recomposition. It is used only by the EnterManually click event, not by any text in this
    // card.
    val systemCountryCode = LocalConfiguration.current.locale.country

    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        border = BorderStroke(1.dp, Color(AndroidColor.parseColor("#d6d6d6")))
    ) {
        // The 8.dp spacing applies between the header and whichever selection block follows it.
        // The header is never drawn alone inside a spaced group with nothing after it.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header has no bottom padding, so the gap below it comes from the column spacing
            // or the following block's own padding.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),

                ) {
                // Each of the three references is bound by exactly one constrainAs below. The
                // image, title and status constraints refer to each other, so all three must stay
                // in this layout.
                val (imageRef, nameRef, statusRef) = this.createRefs()

                // The icon changes only for an edit operation. When contactSelected is null, the
                // safe call yields null, and null == true is false, so the ticket drawable is
                // used.
                val painter = painterResource(
                    if (contactSelected?.isEditOperation == true) {
                        R.drawable.ic_circle_green_checkmark
                    } else {
                        R.drawable.ticket
                    }
                )

                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(imageRef) {
                            start.linkTo(parent.start)
                            // The top is tied to the title and the bottom to the status line, so
                            // the 20.dp icon sits vertically between the first and last text lines
                            // rather than against the parent's top.
                            top.linkTo(nameRef.top)
                            bottom.linkTo(statusRef.bottom)
                        }
                        .size(20.dp),
                    contentScale = ContentScale.FillHeight
                )

                Text(
                    modifier = Modifier.constrainAs(nameRef) {
                        // The title keeps a 10.dp gap from the icon. Its top and bottom links,
                        // together with the status line's links, stack the two texts between the
                        // parent's top and bottom.
                        this.start.linkTo(imageRef.end, 10.dp)
                        this.end.linkTo(parent.end)
                        this.top.linkTo(parent.top)
                        this.bottom.linkTo(statusRef.top)
                    },
                    text = ticket.title,
                    style = MaterialTheme.typography.titleSmall,
                    color = Color(AndroidColor.parseColor("#121212")),
                )

                Text(
                    modifier = Modifier.constrainAs(statusRef) {
                        // The status line sits below the title and lines up with the title text,
                        // not with the icon.
                        start.linkTo(nameRef.start)
                        top.linkTo(nameRef.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                    text = if (contactSelected?.isEditOperation == true) {
                        stringResource(id = R.string.tickets_assign_status_pending).uppercase(
                            Locale.getDefault()
                        )
                    } else {
                        ticket.status.name
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(AndroidColor.parseColor("#646464")),
                )

            }

            // The picker needs a SelectContact state and no chosen contact. If both states are
            // non-null, the chosen-contact block wins and the picker is hidden.
            if (selectContact != null && contactSelected == null) {
                // Each callback only emits an event. FromRecent.Select carries the ticket, the
                // tapped recent contact and the dependant flag, so the handler has what it needs
                // to build the next state. Cancel carries the ticket whose selection is being
                // abandoned.
                ContactSelection(
                    onAddFromMyContact = {
                        onEvent(
                            AssignSenderEvents.OnAssignee
                                .TicketSelected
                                .SelectContact
                                .AddFromMyContacts
                                .Click
                        )
                    },
                    onEnterManually = {
                        onEvent(
                            AssignSenderEvents.OnAssignee
                                .TicketSelected
                                .SelectContact
                                .EnterManually
                                .Click(systemCountryCode
                                )
                        )
                    },
                    contacts = selectContact.recentContacts,
                    onResentContactSelected = {
                        onEvent(
                            AssignSenderEvents.OnAssignee
                                .TicketSelected
                                .SelectContact
                                .FromRecent
                                .Select(
                                    ticket,
                                    it,
                                    assignToDependentEnabled
                                )
                        )
                    },
                    onCancelTicketSelected = {
                        onEvent(
                            AssignSenderEvents.OnAssignee
                                .TicketSelected
                                .SelectContact
                                .Cancel(ticket)
                        )
                    }
                )
            }
            // This block depends only on contactSelected, not on selectContact, so an edit can
            // open straight into it.
            if (contactSelected != null) {
                Column(
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Removing the contact sends UnselectContact for this ticket. The contact's
                    // edit callback does nothing here.
                    Contact(
                        contact = contactSelected.contact,
                        onEditContact = { },
                        onRemoveContact = {
                            onEvent(
                                AssignSenderEvents.OnAssignee
                                    .TicketSelected
                                    .ContactSelected
                                    .UnselectContact(ticket)
                            )
                        }
                    )
                    // The divider always separates the contact row from the controls below it,
                    // whichever branch follows.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 8.dp),
                        color = Color(AndroidColor.parseColor("#d6d6d6")),
                    )

                    // The section needs both a non-null dependant list and the feature flag. A
                    // non-null but empty list still shows the section. A null list, or the flag
                    // turned off, falls through to the plain cancel button.
                    if (contactSelected.dependantTickets != null && assignToDependentEnabled) {
                        DependantSection(
                            modifier = Modifier,
                            text = dependantSectionTitle,
                            subtitle = dependantSectionSubtitle,
                            confirmButtonText = when {
                                contactSelected.isEditOperation -> stringResource(id = R.string.tickets_assign_update)
                                contactSelected.contact.type == Contact.Type.PHONE -> stringResource(
                                    id = R.string.tickets_assign_send
                                )

                                else -> stringResource(id = R.string.tickets_assign_confirm)
                            },
                            confirmButtonEnabled = contactSelected.isConfirmButtonEnabled,
                            availableDependantTickets = contactSelected.dependantTickets,
                            selectedTickets = contactSelected.preselectedTickets,
                            onSelectedTicketsChanged = {
                                onEvent(
                                    AssignSenderEvents.OnAssignee
                                        .TicketSelected
                                        .ContactSelected
                                        .SelectedDependantTicketsChanged(
                                            contactSelected.contact,
                                            it
                                        )
                                )
                            },
                            onCancelTicketSelection = {
                                onEvent(
                                    AssignSenderEvents.OnAssignee
                                        .TicketSelected
                                        .ContactSelected
                                        .Cancel(ticket)
                                )
                            },
                            isTicketsListVisible = contactSelected.isTicketsListVisible,
                            onTicketsListSwitchChange = { isVisible ->
                                onEvent(
                                    AssignSenderEvents.OnAssignee
                                        .TicketSelected
                                        .ContactSelected
                                        .SwitchTicketsVisibility(isVisible)
                                )
                            },
                            isEditOperation = contactSelected.isEditOperation,
                            onConfirm = {
                                onEvent(
                                    if (contactSelected.isEditOperation)
                                        AssignSenderEvents
                                            .OnAssignee
                                            .TicketSelected
                                            .ContactSelected
                                            .Edit(
                                                isGroupAdmin = isGroupAdmin,
                                                contact = contactSelected.contact,
                                                preselectedTickets = contactSelected.preselectedTickets,
                                                dependantTickets = it
                                            )
                                    else AssignSenderEvents
                                        .OnAssignee
                                        .TicketSelected
                                        .ContactSelected
                                        .Confirm(
                                            contactSelected.contact,
                                            ticket,
                                            it
                                        )
                                )
                            }
                        )
                    } else {
                        // Without a dependant section, this is the only control left below the
                        // contact. It sends the same ContactSelected.Cancel(ticket) event as the
                        // section's own cancel.
                        TextButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp, bottom = 8.dp),
                            onClick = { onEvent(
                                AssignSenderEvents.OnAssignee
                                    .TicketSelected
                                    .ContactSelected
                                    .Cancel(ticket)
                            ) },
                        ) {
                            assigneeSelectionCancelButtonContent()
                        }
                    }
                }
            }
        }
    }
}
