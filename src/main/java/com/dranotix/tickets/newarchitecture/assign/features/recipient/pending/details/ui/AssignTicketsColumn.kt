/*
 * Lists every ticket of an assign transfer, in order, as a PendingTicketItem inside a padded
 * Column. Each title is paired with a status line chosen by whether the ticket is for a dependant.
 * With no tickets, the Column is left empty.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

/**
 * Displays a list of all assigned tickets.
 */
internal class AssignTicketsColumn(
    private val assignDetails: PendingTransferDetails.Assign,
    private val defaultStatusText: String,
) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            assignDetails.tickets.forEach { ticket ->
                PendingTicketItem(
                    ticket.title,
                    if (ticket.isDependant) {
                        // The dependant message takes the status text in upper case as its format
                        // argument, so "pending" is passed as "PENDING".
                        stringResource(
                            R.string.tickets_assign_assigned_to_your_dependant,
                            defaultStatusText.uppercase(),
                        )
                    } else {
                        // Tickets for the recipient themselves get a fixed message with no format
                        // argument.
                        stringResource(R.string.tickets_assign_assigned_to_you)
                    },
                )
            }
        }
    }

}
