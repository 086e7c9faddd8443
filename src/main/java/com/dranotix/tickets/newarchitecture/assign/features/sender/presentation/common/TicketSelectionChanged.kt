/*
 * Handles a checkbox change for one ticket: it stores the new value under that ticket's id in the
 * shared selection state, then passes the updated map to the optional listener.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.runtime.MutableState
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

internal class TicketSelectionChanged(
    private val onSelectedTicketsChanged: ((Map<String, Boolean>) -> Unit)?,
    private val selectedDependantTicketsDelegate: MutableState<Map<String, Boolean>>,
    private val ticket: Ticket,
) : (Boolean) -> Unit {
    override fun invoke(
        isSelected: Boolean,
    ) {
        // A changed copy is assigned, since editing the map in place would leave the state's value
        // unchanged; unchecking stores false rather than removing the id.
        selectedDependantTicketsDelegate.value = selectedDependantTicketsDelegate
            .value
            .toMutableMap()
            .apply {
                // Update the selection status of the clicked ticket
                put(ticket.id, isSelected)
            }

        // Provide the updated map of selected dependants via callback
        onSelectedTicketsChanged?.invoke(selectedDependantTicketsDelegate.value)
    }
}
