/*
 * Stores and reads back an event's tickets on the device. Four values are the key: the event, the
 * order id, the member id and a list name. The file implementation joins the four into one file
 * name and passes the list to TmxListDataStorage. Loading with the same four values as a persist
 * reads back that file.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.eventlist.TmxEventListModel

/** The last known tickets of an event's order, kept on the device. */
interface TicketsLocalRepository {
    fun persistTickets(
        eventInfo: TmxEventListModel.EventInfo,
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        orderId: String,
        memberId: String,
        listName: String,
    )

    /**
     * The result is nullable, so a caller must handle the case where nothing is found under these
     * keys.
     */
    fun loadTickets(
        eventInfo: TmxEventListModel.EventInfo,
        orderId: String,
        memberId: String,
        listName: String,
    ): List<TmxEventTicketsResponseBody.EventTicket>?
}

/** Keeps each list in its own file, named after the list, the event, the order and the member. */
class FileTicketsLocalRepository(
    private val fileDataStorage: TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>,
) : TicketsLocalRepository {

    override fun persistTickets(
        eventInfo: TmxEventListModel.EventInfo,
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        orderId: String,
        memberId: String,
        listName: String,
    ) = fileDataStorage.storeLatestDataToLocalFile(tickets, fileName(eventInfo, orderId, memberId, listName))

    override fun loadTickets(
        eventInfo: TmxEventListModel.EventInfo,
        orderId: String,
        memberId: String,
        listName: String,
    ): List<TmxEventTicketsResponseBody.EventTicket>? =
        fileDataStorage.getLatestKnownDataFromLocalFile(fileName(eventInfo, orderId, memberId, listName))

    /**
     * For example, list "tickets", event "E1", order "O7" and member "M3" give
     * "tickets_E1_O7_M3.ser". An empty order id gives "tickets_E1__M3.ser", and a null event id is
     * written as "null".
     */
    private fun fileName(eventInfo: TmxEventListModel.EventInfo, orderId: String, memberId: String, listName: String) =
        "${listName}_${eventInfo.mEventId}_${orderId}_$memberId.ser"
}
