package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.runtime.MutableState
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

internal class ConfirmSelectedTickets(
    private val onConfirm: (List<Ticket>) -> Unit,
    private val availableDependantTickets: List<Ticket>?,
    private val selectedDependantTicketsDelegate: MutableState<Map<String, Boolean>>,
) : () -> Unit {
    /**
     * Requires availableDependantTickets to be non-null, or this throws. The result keeps the
     * available list's order. Tickets missing from the map or mapped to false are dropped.
     */
    override fun invoke() {
        // Filter out selected dependant tickets based on the current state
        val selectedTickets = availableDependantTickets!!.filter { ticket ->
            selectedDependantTicketsDelegate.value[ticket.id] == true
        }
        // Pass the list of selected tickets to the callback
        onConfirm(selectedTickets)
    }
}
