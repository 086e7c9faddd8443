/*
 * Wraps a ticket so the ticket info bottom sheet can render its event information by calling
 * invoke, which draws EventInformationSection for that ticket.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem

internal class TicketInfoContentEventInformation(
    private val ticket: TicketUIItem
) {
    @Composable
    fun invoke(visibilityScope: AnimatedVisibilityScope) {
        EventInformationSection(
            ticket = ticket
        )
    }
}
