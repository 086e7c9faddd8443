/*
 * Local data source for ticket details. It reads the last saved EventTicket list from a named file
 * through TmxListDataStorage. It then maps that list with toData, using the Context and the
 * Superbowl filter, into LocalTicketDetails.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.local

import android.content.Context

import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsLocalDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toData
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.LocalTicketDetails

import org.koin.core.annotation.Factory

/**
 * The tickets that the event tickets screen stored in its file; a missing file gives no tickets.
 */
@Factory
internal class TicketDetailsLocalManager(
    private val context: Context,
    private val ticketsStorage: TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>,
) : TicketDetailsLocalDataSource {

    /**
     * Nothing is cached in this class: each call reads the storage again for
     * storedTicketsFileName. The Context is passed into toData for the mapping step.
     */
    override suspend fun loadTicketDetails(
        storedTicketsFileName: String,
        filterForSuperbowlOnly: Boolean
    ): LocalTicketDetails =
        ticketsStorage.getLatestKnownDataFromLocalFile(storedTicketsFileName).toData(context, filterForSuperbowlOnly)
}
