package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step2

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NoTicketsLeftToAssign
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketsSelectionSummary

@Composable
internal fun Step2Section(
    isGroupAdmin: Boolean,
    assignToDependentEnabled: Boolean,
    viewState: AssignSenderState.Step2,
    hasScannedTickets: Boolean,
    onEvent: (AssignSenderEvents) -> Unit,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String,
    defaultMainTicketSubtitleSelectionSummary: String,
    defaultDependentSubtitleSelectionSummary: String
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp
        ),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column {
            // The strip is drawn only once the step is completed and sits above the padded
            // content, so it spans the full card width.
            if (viewState.confirmed != null) {
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step2),
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(
                            id = if (isGroupAdmin) R.string.tickets_group_assign_step2_select_your_ticket
                            else R.string.tickets_assign_step2_select_your_ticket
                        ),
                        color = Color(android.graphics.Color.parseColor("#121212")),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The summary and the selection list are mutually exclusive.
                if (viewState.confirmed != null) {
                    // summary
                    with(viewState.confirmed) {
                        TicketsSelectionSummary(
                            mainTicket = ticket,
                            dependantTickets = tickets,
                            defaultMainSubtitle = defaultMainTicketSubtitleSelectionSummary,
                            defaultDependentSubtitle = defaultDependentSubtitleSelectionSummary,
                        )
                    }
                } else {
                    // select section
                    if (viewState.tickets.any { it.status == Ticket.Status.AVAILABLE }) {
                        // While a dependant selection is open, only the ticket whose id matches
                        // dependantSelection.ticket is drawn, and only when
                        // assignToDependentEnabled is true. Every other ticket renders nothing. If
                        // the flag is off, the list stays empty even when tickets are available.
                        viewState.tickets.forEachIndexed { index, ticket ->
                            if (viewState.dependantSelection != null) {
                                if (assignToDependentEnabled && ticket.id == viewState.dependantSelection.selectedTicket.id) {
                                    with(viewState.dependantSelection) {
                                        // Confirm-button enablement and preselection come from the
                                        // dependant selection state, not from this section.
                                        DependantSelection(
                                            this,
                                            selectedTickets = preselectedTickets,
                                            onCancel = {
                                                onEvent(
                                                    AssignSenderEvents.OnOwner.TicketSelected.Cancel
                                                )
                                            },
                                            onConfirm = { mainTicket, dependantTickets ->
                                                onEvent(
                                                    AssignSenderEvents.OnOwner.TicketSelected.Confirm(
                                                        mainTicket = mainTicket,
                                                        dependantTickets = dependantTickets
                                                    )
                                                )
                                            },
                                            onTicketsListSwitchChange = {},
                                            dependantSectionTitle = dependantSectionTitle,
                                            dependantSectionSubtitle = dependantSectionSubtitle
                                        )
                                    }
                                }
                            } else {
                                if (ticket.status == Ticket.Status.AVAILABLE) {
                                    TicketSelectable(
                                        ticket = ticket,
                                        my = stringResource(id = R.string.tickets_assign_step2_my_ticket),
                                        onClick = {
                                            onEvent(
                                                AssignSenderEvents.OnOwner.SelectTicket.Click(
                                                    it,
                                                    assignToDependentEnabled
                                                )
                                            )
                                        }
                                    )
                                    // The index counts all tickets, not only available ones. A
                                    // divider therefore appears after any available ticket that is
                                    // not last in the full list. For example, with [A available, B
                                    // unavailable], a divider is drawn under A even though nothing
                                    // visible follows it.
                                    if (index < viewState.tickets.size - 1) {
                                        Divider(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 8.dp, bottom = 8.dp),
                                            color = Color(android.graphics.Color.parseColor("#d6d6d6"))
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // This is also shown for an empty ticket list, since any() is false when
                        // there are no tickets.
                        NoTicketsLeftToAssign()
                    }
                }
            }
        }
    }
}
