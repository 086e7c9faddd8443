/*
 * Stores a fetched ticket list in one fixed file through TmxListDataStorage.
 */
package com.dranotix.tickets.newarchitecture.orders.data.local

import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.event_tickets.TicketsFetcher
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import org.koin.core.annotation.Factory

/**
 * Keeps the fetched tickets in the file that the ticket details (barcode) screen reads.
 */
@Factory
internal class EventSecureTicketsLocalManager(
    private val storage: TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>,
) : EventSecureTicketsLocalDataSource {

    override fun storeTicketList(response: TicketsFetcher.Response) {
        // A null ticket list is written as an empty list rather than skipping the write.
        storage.storeLatestDataToLocalFile(response.ticketInfoList ?: emptyList(), TICKETS_FOR_BARCODE_VIEW)
    }

    companion object {
        /**
         * Any reader of these tickets must open this same file name.
         */
        const val TICKETS_FOR_BARCODE_VIEW = "presence_sdk_tickets_for_barcode_view.ser"
    }
}
