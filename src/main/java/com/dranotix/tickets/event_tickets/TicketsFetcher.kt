/*
 * Builds the ticket fetcher for one event and gives the shared types and helper its
 * implementations use. The factory resolves the context, token, user and config managers from the
 * Koin container. It packs the host and Archtics access tokens and emails into session data, and
 * gets a Retrofit instance carrying that data. It then builds a remote repository, a file-backed
 * local repository and mappers, and hands them to a Host, Archtics or Microflex fetcher chosen by
 * the event's source. The internal keepAndRespond helper stores fetched tickets and rebuilds the
 * answer from what storage returns.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.retrofit.SessionInterceptor
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.Either
import retrofit2.Retrofit

/**
 * Contract for loading an event's tickets: each call gives either an error string or a Response
 * built for that event.
 */
interface TicketsFetcher {

    /**
     * The NFC flag is passed through to the chosen implementation; this file does not read it.
     */
    suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
    ): Either<String, Response>

    /**
     * Result of one fetch. The ticket lists are nullable and default to null, ticketToSelect
     * defaults to null and the binding flag defaults to false. Only eventInfo and eventDetails
     * must always be given.
     */
    data class Response(
        val eventInfo: TmxEventListModel.EventInfo,
        val ticketInfoList: List<TmxEventTicketsResponseBody.EventTicket>? = null,
        val resealableTickets: List<TmxEventTicketsResponseBody.EventTicket>? = null,
        val transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>? = null,
        val ticketToSelect: TmxEventTicketsResponseBody.EventTicket? = null,
        val didDeviceBindingFailDueToTooManyBindings: Boolean = false,
        val eventDetails: EventDetails,
    )

    /**
     * Tickets split into those available for posting (resale) and for transfer; both lists default
     * to empty, never null.
     */
    data class PostingTransferTickets(
        val postingTickets: List<TmxEventTicketsResponseBody.EventTicket> = emptyList(),
        val transferTickets: List<TmxEventTicketsResponseBody.EventTicket> = emptyList(),
    )

    /**
     * Holds no state: each create call resolves its dependencies again and builds a new fetcher.
     */
    class Factory {

        // Runs inside the Koin instance, so each bare get() here resolves a dependency by its
        // declared type. Koin must be started before this is called.
        fun create(eventInfo: TmxEventListModel.EventInfo): TicketsFetcher = with(TicketsSdkKoinContext.koin) {
            val context: Context = get()
            val tokenManager: TokenManager = get()
            val userInfoManager: UserInfoManager = get()

            // Session data for the network layer. A member with no stored info for a backend gets
            // an empty email rather than null. For example, a user logged in only to HOST sends an
            // empty archticsEmail.
            val data = SessionInterceptor.Data(
                accessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.HOST),
                archticsAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS),
                memberId = userInfoManager.memberId,
                hostEmail = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)?.email ?: "",
                archticsEmail = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)?.email
                    ?: "",
            )

            val configManager: ConfigManager = get()
            // This one Retrofit instance, built with the session data above, is shared by the
            // remote repository and by the Archtics postings service.
            val retrofit = configManager.getConfigurationWrapper().getRetrofit(context, data)

            val ticketsFetcherRepository = TicketsFetcherRepository.Factory(
                    configManager,
                ).create(
                    eventInfo = eventInfo,
                    retrofit = retrofit,
                    tokenManager = TokenManager.getInstance(),
                    userInfoManager = UserInfoManager.getInstance()
                )

            // Tickets are kept through the list data storage resolved for EventTicket items;
            // keepAndRespond reads and writes through this repository.
            val ticketsLocalRepository = FileTicketsLocalRepository(
                fileDataStorage = get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>(),
            )

            // The mappers and helpers below are built once and shared by whichever fetcher is
            // picked. voidTicketMapper is used both inside HostVoidedOrderAdder and directly by
            // the Archtics fetcher.
            val eventTicketMapper = EventTicketMapper()
            val voidTicketMapper = VoidTicketMapper()
            val availablePostingTransferMapper = AvailablePostingTransferMapper()
            // The clock comes from the context and is handed to every fetcher variant.
            val secureEntryClock = CommonUtils.getSecureEntryClock(context)
            val encodedOrderSetter = HostEncodedOrderSetter(eventInfo)
            val voidedOrderAdder = HostVoidedOrderAdder(eventInfo, voidTicketMapper)
            val userManager = UserInfoManager.getInstance()

            // Any source other than the three listed gets the Host fetcher. For example, a source
            // of neither HOST, ARCHTICS nor MICROFLEX is built exactly as HOST is.
            when (eventInfo.mSource) {
                EventSource.HOST -> createForHost(
                    context = context,
                    ticketsFetcherRepository = ticketsFetcherRepository,
                    ticketsLocalRepository = ticketsLocalRepository,
                    eventTicketMapper = eventTicketMapper,
                    availablePostingTransferMapper = availablePostingTransferMapper,
                    secureEntryClock = secureEntryClock,
                    encodedOrderSetter = encodedOrderSetter,
                    voidedOrderAdder = voidedOrderAdder,
                    userInfoManager = userManager,
                    configManager = configManager
                )

                // The Archtics branch is the only one given the Retrofit instance and the void
                // mapper. It gets no encoded-order setter or voided-order adder.
                EventSource.ARCHTICS -> createForArchtics(
                    ticketsFetcherRepository = ticketsFetcherRepository,
                    ticketsLocalRepository = ticketsLocalRepository,
                    eventTicketMapper = eventTicketMapper,
                    voidTicketMapper = voidTicketMapper,
                    availablePostingTransferMapper = availablePostingTransferMapper,
                    secureEntryClock = secureEntryClock,
                    context = context,
                    retrofit = retrofit,
                    userInfoManager = userManager,
                    configManager = configManager,
                )

                // The Microflex branch takes the same helpers as Host but no ConfigManager.
                EventSource.MICROFLEX -> createForMicroflex(
                    context = context,
                    ticketsFetcherRepository = ticketsFetcherRepository,
                    ticketsLocalRepository = ticketsLocalRepository,
                    eventTicketMapper = eventTicketMapper,
                    availablePostingTransferMapper = availablePostingTransferMapper,
                    secureEntryClock = secureEntryClock,
                    encodedOrderSetter = encodedOrderSetter,
                    voidedOrderAdder = voidedOrderAdder,
                    userInfoManager = userManager
                )

                else -> createForHost(
                    context = context,
                    ticketsFetcherRepository = ticketsFetcherRepository,
                    ticketsLocalRepository = ticketsLocalRepository,
                    eventTicketMapper = eventTicketMapper,
                    availablePostingTransferMapper = availablePostingTransferMapper,
                    secureEntryClock = secureEntryClock,
                    encodedOrderSetter = encodedOrderSetter,
                    voidedOrderAdder = voidedOrderAdder,
                    userInfoManager = userManager,
                    configManager = configManager
                )
            }
        }

        // Only maps arguments onto HostTicketsFetcher. Its repository parameters are named with a
        // leading underscore there.
        private fun createForHost(
            context: Context,
            ticketsFetcherRepository: TicketsFetcherRepository,
            ticketsLocalRepository: TicketsLocalRepository,
            eventTicketMapper: EventTicketMapper,
            availablePostingTransferMapper: AvailablePostingTransferMapper,
            secureEntryClock: SecureEntryClock,
            encodedOrderSetter: EncodedOrderSetter,
            voidedOrderAdder: VoidedOrderAdder,
            userInfoManager: UserInfoManager,
            configManager: ConfigManager,
        ): TicketsFetcher = HostTicketsFetcher(
            context = context,
            _ticketsFetcherRepository = ticketsFetcherRepository,
            _ticketsLocalRepository = ticketsLocalRepository,
            eventTicketMapper = eventTicketMapper,
            availablePostingTransferMapper = availablePostingTransferMapper,
            secureEntryClock = secureEntryClock,
            encodedOrderSetter = encodedOrderSetter,
            voidedOrderAdder = voidedOrderAdder,
            userInfoManager = userInfoManager,
            configManager = configManager
        )

        // Builds its own postings repository from the shared Retrofit and a new
        // TicketPostingMapper. The Archtics member info is read from storage once, at creation,
        // and may be null when none is stored.
        private fun createForArchtics(
            ticketsFetcherRepository: TicketsFetcherRepository,
            ticketsLocalRepository: TicketsLocalRepository,
            eventTicketMapper: EventTicketMapper,
            voidTicketMapper: VoidTicketMapper,
            availablePostingTransferMapper: AvailablePostingTransferMapper,
            secureEntryClock: SecureEntryClock,
            context: Context,
            retrofit: Retrofit,
            userInfoManager: UserInfoManager,
            configManager: ConfigManager,
        ): TicketsFetcher = ArchticsTicketsFetcher(
            context = context,
            ticketsFetcherRepository = ticketsFetcherRepository,
            tmxTicketPostingsRepository = TmxTicketPostingsRepository(
                service = retrofit.create(TmxTicketPostingsRepository.Service::class.java)
            ),
            ticketsLocalRepository = ticketsLocalRepository,
            ticketPostingMapper = TicketPostingMapper(),
            eventTicketMapper = eventTicketMapper,
            voidTicketMapper = voidTicketMapper,
            availablePostingTransferMapper = availablePostingTransferMapper,
            secureEntryClock = secureEntryClock,
            archticsMemberInfo =
            UserInfoManager.getInstance().getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS),
            configManager = configManager,
            userInfoManager = userInfoManager,
        )

        // Only maps arguments onto MicroflexTicketFetcher.
        private fun createForMicroflex(
            context: Context,
            ticketsFetcherRepository: TicketsFetcherRepository,
            ticketsLocalRepository: TicketsLocalRepository,
            eventTicketMapper: EventTicketMapper,
            availablePostingTransferMapper: AvailablePostingTransferMapper,
            secureEntryClock: SecureEntryClock,
            encodedOrderSetter: EncodedOrderSetter,
            voidedOrderAdder: VoidedOrderAdder,
            userInfoManager: UserInfoManager,
        ): TicketsFetcher = MicroflexTicketFetcher(
            context = context,
            ticketsFetcherRepository = ticketsFetcherRepository,
            ticketsLocalRepository = ticketsLocalRepository,
            eventTicketMapper = eventTicketMapper,
            availablePostingTransferMapper = availablePostingTransferMapper,
            secureEntryClock = secureEntryClock,
            encodedOrderSetter = encodedOrderSetter,
            voidedOrderAdder = voidedOrderAdder,
            userInfoManager = userInfoManager
        )
    }

    /**
     * Constants shared by the fetchers and the helper below.
     */
    companion object {
        /**
         * Storage list name under which keepAndRespond both writes and reads tickets. Changing it
         * leaves earlier kept tickets unreadable.
         */
        const val TICKET_INFO_LIST_NAME = "ticketInfoList"

        /**
         * Fixed message text for the case where the number of device key bindings has reached its
         * limit.
         */
        const val DEVICE_BINDING_TOO_MANY_BINDINGS_ERROR_MESSAGE =
            "Maximum number of device key bindings reached"
    }
}

/**
 * Keeps the fetched [tickets] on the device (when there are any) and answers with the event's kept tickets,
 * split for resale and transfer; with the server's error when none were ever kept.
 */
internal fun TicketsLocalRepository.keepAndRespond(
    eventInfo: TmxEventListModel.EventInfo,
    tickets: List<TmxEventTicketsResponseBody.EventTicket>,
    orderId: String,
    memberId: String,
    response: Either<String, *>,
    availablePostingTransferMapper: AvailablePostingTransferMapper,
    eventDetails: EventDetails,
): Either<String, TicketsFetcher.Response> {
    // An empty fetch skips the write, so the load below returns whatever was kept earlier for the
    // same event, order and member.
    if (tickets.isNotEmpty()) {
        persistTickets(eventInfo, tickets, orderId, memberId, TicketsFetcher.TICKET_INFO_LIST_NAME)
    }
    // The answer is always taken from storage after the write, keyed by event, orderId, memberId
    // and the list name. For example, a failed fetch with no tickets, where three were kept
    // before, still returns Data with those three.
    val ticketInfoList = loadTickets(eventInfo, orderId, memberId, TicketsFetcher.TICKET_INFO_LIST_NAME)
    // Null and empty are treated alike. In that case a Data response becomes Error with an empty
    // string, and Error("timeout") stays Error("timeout").
    if (ticketInfoList.isNullOrEmpty()) {
        // No tickets now nor before: the server's failure, or an empty message.
        return Either.Error((response as? Either.Error)?.e.orEmpty())
    }
    // The split is computed from the kept list, not from the freshly fetched tickets, so both
    // views match what the response reports.
    val postingTransfer = availablePostingTransferMapper.getAvailablePostingTransferTickets(ticketInfoList)
    // ticketToSelect and the binding flag are left at their defaults: null and false.
    return Either.Data(
        TicketsFetcher.Response(
            eventInfo = eventInfo,
            ticketInfoList = ticketInfoList,
            resealableTickets = postingTransfer.postingTickets,
            transferableTickets = postingTransfer.transferTickets,
            eventDetails = eventDetails,
        )
    )
}
