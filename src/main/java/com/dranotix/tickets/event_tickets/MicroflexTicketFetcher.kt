/*
 * Fetches an event's tickets from the remote repository on the IO dispatcher, caches them locally
 * and answers with the list read back from the local cache. getTicketsAsync adjusts a successful
 * response body in place before fetchTickets sees it. fetchTickets then persists the adjusted
 * tickets under the event and first host order id, and reloads them with the same keys. Because
 * the answer comes from the cache, tickets stored earlier are still returned when the fetch fails
 * or yields none.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context

import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import com.dranotix.tickets.newarchitecture.eventdetails.toDomain
import com.dranotix.tickets.util.Either

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MicroflexTicketFetcher(
    private val ticketsFetcherRepository: TicketsFetcherRepository,
    private val ticketsLocalRepository: TicketsLocalRepository,
    private val eventTicketMapper: EventTicketMapper,
    private val availablePostingTransferMapper: AvailablePostingTransferMapper,
    private val secureEntryClock: SecureEntryClock,
    private val encodedOrderSetter: EncodedOrderSetter,
    private val voidedOrderAdder: VoidedOrderAdder,
    private val userInfoManager: UserInfoManager,
    private val context: Context
) : TicketsFetcher {

    override suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean
    ): Either<String, TicketsFetcher.Response> {
        return withContext(Dispatchers.IO) {
            val globalId = userInfoManager.globalUserId
            val response = getTicketsAsync(eventInfo, globalId, isNfcSupported)
            // A failed fetch becomes null, so the steps below run with an empty ticket list and
            // rely on the cache.
            val data = if (response is Either.Data) response.d else null

            val tickets = data?.tickets ?: emptyList()

            val combinedJwt = data?.globalPassData?.platform?.combinedJwt
            val ticketList = mutableListOf<TmxEventTicketsResponseBody.EventTicket>()
            ticketList.addAll(tickets)

            val fakeTicketHelper = TmxFakeTicketHelper(context, eventInfo)
            val dateTimeDescription = fakeTicketHelper.prepareEventDateTimeDescription()
            eventTicketMapper.map(ticketList, eventInfo, dateTimeDescription, combinedJwt)

            // The order id falls back to "" when there are no host orders; persist and load must
            // use the same value to hit the same cache entry.
            val orderId = eventInfo.mHostOrders?.takeIf { it.isNotEmpty() }
                ?.first()?.mOrderId ?: ""
            if (tickets.isNotEmpty()) {
                // populating mAuthority
                val ticketsWithAuthority = tickets.map { ticket ->
                    ticket.copy(mCombinedJwt = combinedJwt)
                }
                // Only a non-empty fetch overwrites the cache, and each stored copy carries the
                // response's combinedJwt.
                ticketsLocalRepository.persistTickets(eventInfo, ticketsWithAuthority, orderId, "", "ticketInfoList")
            }
            val ticketInfoList = ticketsLocalRepository.loadTickets(eventInfo, orderId, "", "ticketInfoList")

            // An Error with an empty message is returned only when the cache holds no tickets for
            // this event and order.
            if (ticketInfoList == null || ticketInfoList.isEmpty()) {
                Either.Error("")
            } else {
                // get transferrable and posting tickets.
                val postingTransferTickets =
                    availablePostingTransferMapper.getAvailablePostingTransferTickets(ticketList)
                val postingTickets = postingTransferTickets.postingTickets
                val transferTickets = postingTransferTickets.transferTickets

                val eventDetails = data?.eventDetails?.toDomain()
                    ?: EventDetails()

                Either.Data(
                    TicketsFetcher.Response(
                        eventInfo = eventInfo,
                        ticketInfoList = ticketInfoList,
                        resealableTickets = postingTickets,
                        transferableTickets = transferTickets,
                        eventDetails = eventDetails
                    )
                )
            }
        }
    }

    private suspend fun getTicketsAsync(
        eventInfo: TmxEventListModel.EventInfo,
        globalId: String,
        isNfcSupported: Boolean
    ): Either<String, TmxEventTicketsResponseBody> {
        // An error message is passed through unchanged; on success the body is changed in place
        // and then returned.
        return ticketsFetcherRepository.fetchTickets(eventInfo, globalId, isNfcSupported).wrap(
            { Either.Error(it) },
            {
                if (it.hasRotatingEntryTicket()) {
                    // The secure-entry clock is synced only when the response holds a rotating
                    // entry ticket.
                    secureEntryClock.syncTime()
                }
                encodedOrderSetter.setEncodedOrderIdToHostOrderIfNeeded(it)
                it.tickets?.let { tickets ->
                    eventInfo.mTicketCount = tickets.size
                }

                it.tickets?.forEach { ticket ->
                    if(ticket.transferStatus == TmxEventTicketsResponseBody.EventTicket.TransferStatus.PENDING) {
                        // A ticket with a pending transfer is given a sent count of 1.
                        ticket.mTransferSentCount = 1
                    }
                }

                voidedOrderAdder.setupTicketAsVoidedOrderIfNeeded(it)
                Either.Data(it)
            }
        )
    }
}
