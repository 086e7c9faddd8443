package com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketDetails

/**
 * Fetches an event's tickets from the server for the ticket details screen.
 */
internal interface TicketDetailsRemoteDataSource {
    @Throws(NetworkException::class)
    suspend fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        filterForSuperbowlOnly: Boolean
    ): ApiTicketDetails
}
