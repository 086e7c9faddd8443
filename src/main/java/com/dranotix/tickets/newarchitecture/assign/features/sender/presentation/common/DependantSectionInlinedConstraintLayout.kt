/*
 * Renders a toggleable section that lets the user check dependant tickets and confirm them, built
 * as one constraint layout. A switch shows or hides the ticket list, and each checkbox change is
 * recorded in a local map keyed by ticket id before the caller is notified. On confirm, the map is
 * applied to the available tickets to produce the list sent to the caller. The switch state, the
 * enabled state of the confirm button and the visible tickets all come from parameters, so the
 * caller must feed updated values back for them to change.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * Stateless for visibility and ticket data, but it keeps its own checked state, so the caller sees
 * selections only through the two ticket callbacks.
 */
@Composable
fun DependantSection(
    text: String,
    subtitle: String,
    isTicketsListVisible: Boolean,
    selectedTickets: List<Ticket>?,
    availableDependantTickets: List<Ticket>?,
    isEditOperation: Boolean,
    onSelectedTicketsChanged: (Ticket) -> Unit,
    onCancelTicketSelection: () -> Unit,
    onConfirm: (List<Ticket>) -> Unit,
    onTicketsListSwitchChange: (Boolean) -> Unit,
    confirmButtonText: String,
    confirmButtonEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Checked state of each dependant ticket, keyed by ticket id
    var selectedDependantTickets by remember {
        // The remember call has no keys, so this map is seeded once from selectedTickets on first
        // composition; later changes to selectedTickets do not reset it. Tickets sharing an id
        // collapse into one entry.
        mutableStateOf(selectedTickets.orEmpty().associate { it.id to true })
    }

    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // The five parts are stacked top to bottom: title, subtitle, content, then the two
        // buttons.
        val (sectionTitle, sectionSubtitle, sectionContent, cancelButton, confirmButton) = createRefs()
        
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(sectionTitle) {
                    top.linkTo(parent.top)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    // Title
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(android.graphics.Color.parseColor("#121212")))) {
                            append(text)
                        }
                    },
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // Toggling only reports the new value; the list appears or hides once the caller
            // passes back a changed isTicketsListVisible.
            Switch(
                checked = isTicketsListVisible,
                onCheckedChange = onTicketsListSwitchChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF014DE1),
                    uncheckedThumbColor = Color(0xFF9A9A9A),
                    uncheckedTrackColor = Color.White,
                    uncheckedBorderColor = Color(0xFFE1E1E1),
                    disabledCheckedTrackColor = Color.LightGray.copy(alpha = 0.38f),
                    disabledUncheckedThumbColor = Color(0xFF9A9A9A)
                ),
            )
        }

        // Subtitle
        Text(
            text = subtitle,
            color = Color(android.graphics.Color.parseColor("#646464")),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.constrainAs(sectionSubtitle) {
                top.linkTo(sectionTitle.bottom)
            },
        )

        // Content
        Column(
            modifier = Modifier.constrainAs(sectionContent) {
                top.linkTo(sectionSubtitle.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Tickets conditional rendering
            if (isTicketsListVisible) {
                // The empty-state message is decided by areNoTicketsAvailable, which is given both
                // lists.
                if (areNoTicketsAvailable(availableDependantTickets, selectedTickets)) {
                    NoTicketsAvailable()
                } else {
                    // A ticket is listed if its status is AVAILABLE or it equals one in
                    // selectedTickets; all others are dropped. For example, with A (id 1, not
                    // available) preselected, B (id 2, AVAILABLE) and C (id 3, not available), A
                    // and B are shown and C is not.
                    availableDependantTickets
                        ?.filter { ticket ->
                            ticket.status == Ticket.Status.AVAILABLE || selectedTickets?.contains(ticket) == true
                        }
                        .orEmpty()
                        .forEach { ticket ->
                            val hasInitiallyOwned =
                                isEditOperation && selectedTickets?.any { it.id == ticket.id } == true
                            // A listed ticket that is not AVAILABLE can be toggled only in edit
                            // mode, when its id was preselected; outside edit mode it is shown but
                            // not selectable.
                            val isSelectable =
                                ticket.status == Ticket.Status.AVAILABLE || hasInitiallyOwned
                            // Tickets never touched default to unchecked.
                            val isSelected = selectedDependantTickets.getOrDefault(ticket.id, false)

                            // Unchecking stores false rather than removing the id, which the
                            // confirm filter treats the same as absent.
                            TicketCheckbox(ticket, isSelected, isSelectable) { isChecked ->
                                selectedDependantTickets = selectedDependantTickets + (ticket.id to isChecked)
                                // The map is updated before the callback, which receives only the
                                // ticket, not the new checked value.
                                onSelectedTicketsChanged(ticket)
                            }
                        }
                }
            }
        }

        // Cancel button
        TextButton(
            onClick = { onCancelTicketSelection() },
            modifier = Modifier
                .constrainAs(cancelButton) {
                    top.linkTo(sectionContent.bottom)
                    // Linking its end to the confirm button's start places cancel immediately left
                    // of confirm.
                    end.linkTo(confirmButton.start)
                },
        ) {
            Text(text = stringResource(id = R.string.tickets_release_cancel))
        }

        // Confirm button
        Button(
            onClick = {
                onConfirm(availableDependantTickets.orEmpty().filter { selectedDependantTickets[it.id] == true })
            },
            modifier = Modifier.constrainAs(confirmButton) {
                // Top and bottom links to cancel center confirm vertically on the same row.
                top.linkTo(cancelButton.top)
                bottom.linkTo(cancelButton.bottom)
                end.linkTo(parent.end)
            },
            shape = RoundedCornerShape(4.dp),
            enabled = confirmButtonEnabled,
            colors = ButtonDefaults.buttonColors(AssignTheme.colors.primaryContainer),
        ) {
            Text(text = confirmButtonText)
        }

    }

}
