package com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources

import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.LocalTicketDetails

/**
 * Reads the tickets that the event tickets screen stored in a file before opening ticket details.
 */
internal interface TicketDetailsLocalDataSource {
    suspend fun loadTicketDetails(
        storedTicketsFileName: String,
        filterForSuperbowlOnly: Boolean
    ): LocalTicketDetails
}
