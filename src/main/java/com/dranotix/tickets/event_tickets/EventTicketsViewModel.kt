/*
 * Holds the selected event and the result of a ticket fetch, and changes them through intents.
 * reduce makes the synchronous state changes. process runs the suspending fetch and returns an
 * OnTicketsFetched intent that carries the result. SelectEvent must come first, because process
 * reads eventInfo from the state it is given.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.util.Either
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
internal class EventTicketsViewModel(
    private val dataStorage: TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>
) : BaseViewModel<EventTicketsViewModel.Intent, EventTicketsViewModel.State>(State()) {

    internal sealed class Intent : BaseIntent {
        data class SelectEvent(val eventInfo: TmxEventListModel.EventInfo) : Intent()
        data class FetchTickets(val isNfcSupported: Boolean) : Intent()
        data class OnTicketsFetched(
            val response: Either<String, TicketsFetcher.Response>
        ) : Intent()
        data object DeleteTempFiles : Intent()
    }

    data class State(
        val eventInfo: TmxEventListModel.EventInfo? = null,
        val ticketsResponse: Either<String, TicketsFetcher.Response>? = null,
        val shouldUseAlternateDependentMessage: Boolean = false,
        val assignToDependentEnabled: Boolean = true
    ) : BaseState

    /**
     * Both dependent flags are read only from a successful response. An error, or data without
     * eventDetails, sets both to false, so assignToDependentEnabled drops from its default of
     * true. FetchTickets returns the state unchanged here because its work happens in process.
     */
    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.SelectEvent -> state.copy(eventInfo = intent.eventInfo)
        is Intent.OnTicketsFetched -> state.copy(
            ticketsResponse = intent.response,
            shouldUseAlternateDependentMessage = (intent.response as? Either.Data)?.d?.eventDetails?.useAlternateDependentMessaging ?: false,
            assignToDependentEnabled = (intent.response as? Either.Data)?.d?.eventDetails?.assignToDependentEnabled ?: false
        )
        is Intent.DeleteTempFiles -> {
            // The file deletion is a side effect inside reduce, and the state comes back as it
            // was.
            dataStorage.deleteFile("presence_sdk_tickets_store_for_resell_flow.ser")
            state
        }
        is Intent.FetchTickets -> state
    }

    /**
     * If no event has been selected, the fetch is skipped and null is returned, so no
     * OnTicketsFetched follows. Every other intent also yields null.
     */
    override suspend fun process(state: State, intent: Intent): Intent? = when (intent) {
        is Intent.FetchTickets -> state.eventInfo?.let { eventInfo ->
            val ticketsFetcher = TicketsFetcher.Factory().create(eventInfo)
            val result = ticketsFetcher.fetchTickets(eventInfo, intent.isNfcSupported)
            Intent.OnTicketsFetched(result)
        }

        else -> null
    }
}
