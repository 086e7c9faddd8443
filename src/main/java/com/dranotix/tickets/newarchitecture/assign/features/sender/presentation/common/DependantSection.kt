/*
 * Renders a dependant-ticket picker: a header row with a switch that shows or hides the list, a
 * subtitle, one checkbox per eligible ticket, and Cancel and Confirm buttons. The switch state and
 * both buttons are driven by the caller through parameters and callbacks. Only the checkbox
 * selection is held locally, as a map from ticket id to checked flag seeded from selectedTickets.
 * Each checkbox click replaces that map and reports the whole map. Confirm reports the available
 * tickets whose id maps to true.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

@Preview(
    showBackground = true
)
@Composable
fun DependantSectionPreview() {
    // The single ticket appears in both lists, so the preview renders it checked and enabled.
    val text = stringResource(R.string.tickets_assign_dependant_sec_dependent)
    DependantSection(
        modifier = Modifier,
        text = "Dependant Tickets",
        subtitle = text,
        confirmButtonText = "Confirm",
        confirmButtonEnabled = true,
        isEditOperation = false,
        onSelectedTicketsChanged = {},
        availableDependantTickets = listOf(
            Ticket(
                id = "1",
                title = "1",
                status = Ticket.Status.AVAILABLE,
                transferStatus = Ticket.Status.AVAILABLE
            )
        ),
        selectedTickets = listOf(
            Ticket(
                id = "1",
                title = "1",
                status = Ticket.Status.AVAILABLE,
                transferStatus = Ticket.Status.AVAILABLE
            )
        ),
        onCancelTicketSelection = {},
        onConfirm = {},
        isTicketsListVisible = true,
        onTicketsListSwitchChange = {}
    )
}

@Composable
fun DependantSection(
    modifier: Modifier,
    text: String,
    subtitle: String,
    confirmButtonText: String,
    confirmButtonEnabled: Boolean = true,
    isEditOperation: Boolean,
    onSelectedTicketsChanged: ((selectedDependantTickets: Map<String, Boolean>) -> Unit)? = null,
    availableDependantTickets: List<Ticket>?,
    selectedTickets: List<Ticket>?,
    onCancelTicketSelection: () -> Unit,
    onConfirm: (confirmedTickets: List<Ticket>) -> Unit,
    isTicketsListVisible: Boolean = false,
    onTicketsListSwitchChange: (Boolean) -> Unit
) {
    // Seeded once when first composed, because remember has no keys; later changes to
    // selectedTickets do not reset the local selection. Example: selectedTickets with ids "1" and
    // "3" gives {"1" to true, "3" to true}.
    var selectedDependantTickets by
        remember { mutableStateOf(selectedTickets.orEmpty().associate { it.id to true }) }

    ConstraintLayout(modifier = modifier) {
        // Each child is chained vertically: header row, subtitle, list, then the buttons beneath
        // the list.
        val (rowRef, subtitleRef, ticketsRef, cancelRef, confirmRef) = createRefs()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(rowRef) { top.linkTo(parent.top) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color(
                                    color = android.graphics.Color.parseColor(
                                        "#121212"
                                    )
                                )
                            )
                        ) {
                            append(text)
                        }
                    },
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // The checked state comes only from isTicketsListVisible, so the switch moves only
            // when the caller updates that value in response to onTicketsListSwitchChange.
            Switch(
                checked = isTicketsListVisible,
                onCheckedChange = onTicketsListSwitchChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(4278275553),
                    uncheckedThumbColor = Color(4288322202),
                    uncheckedTrackColor = Color.White,
                    uncheckedBorderColor = Color(4292993505),
                    disabledCheckedTrackColor = Color.LightGray.copy(alpha = 0.38f),
                    disabledUncheckedThumbColor = Color(4288322202),
                )
            )
        }

        Text(
            text = subtitle,
            modifier = Modifier.constrainAs(subtitleRef) {
                top.linkTo(rowRef.bottom)
            },
            style = MaterialTheme.typography.bodyMedium,
            color = Color(android.graphics.Color.parseColor("#646464"))
        )

        Column(
            modifier = Modifier.constrainAs(ticketsRef) {
                top.linkTo(subtitleRef.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When hidden, the column stays empty but is still composed, so the buttons still
            // anchor to its bottom edge.
            if (isTicketsListVisible) {
                if (areNoTicketsAvailable(availableDependantTickets, selectedTickets)) {
                    NoTicketsAvailable()
                } else {
                    // Available tickets plus any that are already selected
                    availableDependantTickets?.filter {
                        // A ticket is listed if it is AVAILABLE or appears in selectedTickets, so
                        // a previously chosen ticket stays visible after its status changes.
                        it.status == Ticket.Status.AVAILABLE || selectedTickets.orEmpty().contains(it)
                    }.orEmpty().forEach { ticket ->
                        // When editing, tickets already selected stay enabled whatever their status
                        val enabled =
                            isEditOperation && selectedTickets?.any { it.id == ticket.id } == true ||
                                ticket.status == Ticket.Status.AVAILABLE
                        // Ids missing from the map show as unchecked.
                        val checked =
                            selectedDependantTickets.getOrDefault(ticket.id, false)
                        // Because && binds tighter than ||, enabled is (isEditOperation and
                        // already selected) or AVAILABLE. Example: a selected ticket that is not
                        // AVAILABLE is enabled when editing but disabled otherwise. Each click
                        // builds a new map rather than mutating the old one, so the state change
                        // triggers recomposition. The callback receives every entry, including ids
                        // set back to false.
                        TicketCheckbox(
                            ticket = ticket,
                            checked = checked,
                            enabled = enabled,
                            onClick = { isChecked ->
                                selectedDependantTickets = selectedDependantTickets + (ticket.id to isChecked)
                                onSelectedTicketsChanged?.invoke(selectedDependantTickets)
                            }
                        )
                    }
                }
            }
        }

        TextButton(
            onClick = { onCancelTicketSelection() },
            modifier = Modifier.constrainAs(cancelRef) {
                // The Cancel button sits to the left of Confirm and directly below the list.
                end.linkTo(confirmRef.start)
                top.linkTo(ticketsRef.bottom)
            },
            content = { Text(text = "Cancel") }
        )

        // Only tickets in availableDependantTickets can be confirmed. A selected ticket missing
        // from that list is dropped even if its id maps to true, and unchecked tickets are
        // excluded because their entries are false.
        Button(
            onClick = {
                onConfirm(
                    availableDependantTickets.orEmpty().filter { selectedDependantTickets[it.id] == true }
                )
            },
            modifier = Modifier.constrainAs(confirmRef) {
                // Confirm shares Cancel's top edge, so both buttons line up in one row at the end
                // of the parent.
                top.linkTo(cancelRef.top)
                end.linkTo(parent.end)
            },
            enabled = confirmButtonEnabled,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AssignTheme.colors.primaryContainer)
        ) {
            Text(text = confirmButtonText)
        }
    }
}

/**
 * Returns true only when there is nothing to show: no selected tickets, and the available list is
 * null, empty or entirely INELIGIBLE. Example: one INELIGIBLE ticket with no selection gives true,
 * so the empty-state view appears. With one selected ticket it gives false, and the filter still
 * lists that ticket.
 */
private fun areNoTicketsAvailable(
    availableDependantTickets: List<Ticket>?,
    selectedTickets: List<Ticket>?
): Boolean {
    return (availableDependantTickets.isNullOrEmpty() || availableDependantTickets.all {
        it.status == Ticket.Status.INELIGIBLE
    }) && selectedTickets.isNullOrEmpty()
}
