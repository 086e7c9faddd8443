/*
 * Renders a ticket as its title over its status, either alone or with a trailing button that hands
 * the ticket to a callback.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * A ticket row with a button (labelled my in step 2, btnText in step 3) that picks it.
 */
@Composable
fun TicketSelectable(ticket: Ticket, onClick: (Ticket) -> Unit, my: String? = null, btnText: String? = null) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take whatever width the button leaves free.
        TicketNonSelectable(ticket, Modifier.weight(1f))
        // The label is btnText when set, else my, else an empty string; with both null the button
        // shows no text but still passes this row's ticket to onClick.
        OutlinedButton(onClick = { onClick(ticket) }) { Text(btnText ?: my.orEmpty()) }
    }
}

/**
 * A ticket's title and status, without an action.
 */
@Composable
fun TicketNonSelectable(ticket: Ticket, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(text = ticket.title, style = MaterialTheme.typography.titleSmall)
        // Shows status.name verbatim rather than a looked-up label.
        Text(text = ticket.status.name, style = MaterialTheme.typography.bodySmall)
    }
}
