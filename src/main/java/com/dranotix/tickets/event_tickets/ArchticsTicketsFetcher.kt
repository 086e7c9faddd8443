/*
 * Fetches an Archtics event's tickets on the IO dispatcher and passes them through the void and
 * posting mappers, using the same response and the member's postings. It then hands everything to
 * ticketsLocalRepository.keepAndRespond, whose result is returned. On a failed fetch the ticket
 * list is empty and only the event mapping and that final call run.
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
 * Tickets of an Archtics (account manager) event: fetched with the member's resale postings,
 * completed from the event, kept on the device per member, and read back from there when the
 * server can't be reached.
 */
internal class ArchticsTicketsFetcher(
    private val context: Context,
    private val ticketsFetcherRepository: TicketsFetcherRepository,
    private val tmxTicketPostingsRepository: TmxTicketPostingsRepository,
    private val ticketsLocalRepository: TicketsLocalRepository,
    private val ticketPostingMapper: TicketPostingMapper,
    private val eventTicketMapper: EventTicketMapper,
    private val voidTicketMapper: VoidTicketMapper,
    private val availablePostingTransferMapper: AvailablePostingTransferMapper,
    private val secureEntryClock: SecureEntryClock,
    private val archticsMemberInfo: UserInfoManager.MemberInfo?,
    private val configManager: ConfigManager,
    private val userInfoManager: UserInfoManager,
) : TicketsFetcher {

    override suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
    ): Either<String, TicketsFetcher.Response> = withContext(Dispatchers.IO) {
        val response = ticketsFetcherRepository.fetchTickets(eventInfo, userInfoManager.globalUserId, isNfcSupported)
        // data is null for any non-Data response, which leaves tickets empty and skips the block
        // below.
        val data = (response as? Either.Data)?.d
        val tickets = data?.tickets.orEmpty()
        if (data != null) {
            // The clock is synced only when the response holds a rotating entry ticket.
            if (data.hasRotatingEntryTicket()) secureEntryClock.syncTime()
            val voidedOrders = data.voidedOrders.orEmpty()
            tickets.forEach { voidTicketMapper.map(it, voidedOrders) }
            // Postings are requested only when there is an event id, and mapped only when that
            // call returns Data with postings.
            eventInfo.mEventId?.let { eventId ->
                (tmxTicketPostingsRepository.getPostings(eventId) as? Either.Data)?.d?.postings
                    ?.let { ticketPostingMapper.map(tickets, it) }
            }
            // The event's ticket count follows the fetched list; for example, three tickets set it
            // to 3. On failure the count keeps its old value.
            eventInfo.mTicketCount = tickets.size
        }
        eventTicketMapper.map(
            tickets,
            eventInfo,
            TmxFakeTicketHelper(context, eventInfo).prepareEventDateTimeDescription(),
            data?.globalPassData?.platform?.combinedJwt,
        )

        // Without member info, the member id falls back to an empty id.
        val memberId = archticsMemberInfo?.id.orEmpty()
        // Missing event details fall back to a default EventDetails().
        ticketsLocalRepository.keepAndRespond(
            eventInfo, tickets, "", memberId, response, availablePostingTransferMapper,
            data?.eventDetails?.toDomain() ?: EventDetails(),
        )
    }
}
