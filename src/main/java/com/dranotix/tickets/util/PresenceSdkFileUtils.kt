package com.dranotix.tickets.util

import android.content.Context
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/**
 * Ticket lists handed from one legacy screen to the next through a file of the SDK's storage
 * (named after the flow, e.g. "presence_sdk_tickets_for_barcode_view.ser").
 */
object PresenceSdkFileUtils {

    private val storage: TmxListDataStorage<EventTicket>
        get() = TicketsSdkKoinContext.koin.get()

    fun storeTicketList(tickets: List<EventTicket>?, fileName: String) {
        storage.storeLatestDataToLocalFile(tickets.orEmpty(), fileName)
    }

    /** The list last stored under the name; empty when there is none. */
    @Suppress("UNUSED_PARAMETER")
    fun retrieveTicketList(context: Context, fileName: String): List<EventTicket> =
        storage.getLatestKnownDataFromLocalFile(fileName).orEmpty()
}
