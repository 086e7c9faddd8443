/*
 * Lays a checkbox and the ticket's title side by side, vertically centred.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * A dependant ticket that can be ticked; onClick gets the new checked value.
 */
@Composable
fun TicketCheckbox(ticket: Ticket, checked: Boolean, enabled: Boolean, onClick: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The checkbox holds no state of its own: it only changes once the caller passes a new
        // checked value back, and it ignores taps while enabled is false.
        Checkbox(checked = checked, onCheckedChange = onClick, enabled = enabled)
        Text(ticket.title)
    }
}
