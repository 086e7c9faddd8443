/*
 * Loads one host event's tickets on the IO dispatcher, enriches the server's answer and hands
 * everything to the local repository's keepAndRespond, whose value is returned. When the fetch
 * succeeded, the body is first prepared in place: the secure-entry clock is synced if a ticket
 * rotates, and the event's host orders and the tickets get their encoded order ids and voided
 * marks. The mapper then completes the tickets from the event, the date text and the pass data.
 * The first host order's id and the member id select the stored copy.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import com.dranotix.tickets.newarchitecture.eventdetails.toDomain
import com.dranotix.tickets.util.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tickets of a host event: fetched, completed from the event, kept on the device per order, and
 * read back from there when the server can't be reached.
 */
internal class HostTicketsFetcher(
    private val context: Context,
    private val _ticketsFetcherRepository: TicketsFetcherRepository,
    private val _ticketsLocalRepository: TicketsLocalRepository,
    private val eventTicketMapper: EventTicketMapper,
    private val availablePostingTransferMapper: AvailablePostingTransferMapper,
    private val secureEntryClock: SecureEntryClock,
    private val encodedOrderSetter: EncodedOrderSetter,
    private val voidedOrderAdder: VoidedOrderAdder,
    private val userInfoManager: UserInfoManager,
    private val configManager: ConfigManager,
) : TicketsFetcher {

    override suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
    ): Either<String, TicketsFetcher.Response> = withContext(Dispatchers.IO) {
        val response = _ticketsFetcherRepository.fetchTickets(eventInfo, userInfoManager.globalUserId, isNfcSupported)
        // A failed fetch leaves data null, so every enrichment step is skipped and the mapper gets
        // an empty list.
        val data = (response as? Either.Data)?.d
        data?.let {
            // The clock is synced before any ticket is mapped, and only when the body has a
            // rotating entry ticket.
            if (it.hasRotatingEntryTicket()) secureEntryClock.syncTime()
            encodedOrderSetter.setEncodedOrderIdToHostOrderIfNeeded(it)
            voidedOrderAdder.setupTicketAsVoidedOrderIfNeeded(it)
        }
        val tickets = data?.tickets.orEmpty()
        eventTicketMapper.map(
            tickets,
            eventInfo,
            TmxFakeTicketHelper(context, eventInfo).prepareEventDateTimeDescription(),
            data?.globalPassData?.platform?.combinedJwt,
        )
        // Only a real answer updates the count, so a failed fetch keeps the event's earlier ticket
        // count, while a body with no tickets sets it to 0.
        if (data != null) eventInfo.mTicketCount = tickets.size

        // Only the first host order names the stored copy: with orders A and B the tickets are
        // kept under A, and with no host orders the id is empty.
        val orderId = eventInfo.mHostOrders?.firstOrNull()?.mOrderId.orEmpty()
        val memberId = userInfoManager.memberId
        _ticketsLocalRepository.keepAndRespond(
            eventInfo, tickets, orderId, memberId, response, availablePostingTransferMapper,
            data?.eventDetails?.toDomain() ?: EventDetails(),
        )
    }
}
