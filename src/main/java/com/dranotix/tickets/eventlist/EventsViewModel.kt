/*
 * Drives the event list screen with intents: reduce turns each intent into the next State, and
 * process does the suspending work for an intent and returns a follow-up intent, or null. Loading
 * events starts with GetEventList. Its reduce branch sets isLoading, and process calls
 * getEventListUseCase and wraps the result in GetEventsLoaded. That branch splits events into
 * upcoming and past through the shared model, publishes the game day URL and falls back to locally
 * stored events on network errors. Pending transfers follow the same request/result pairing, and
 * the two Consume intents clear the transfer states once they have been shown.
 */
package com.dranotix.tickets.eventlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.isSuccess
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.TicketsOrderDelegate
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.eventlist.domain.usecase.GetEventListUseCase
import com.dranotix.tickets.eventlist.suspended_account.SuspendedAccountResponseObject
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptPendingTransferUseCase
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.GetPendingTransferDetailsUseCase
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

import org.koin.android.annotation.KoinViewModel

/**
 * ViewModel for the Event list screen
 * holds the state to be used by view
 */
@KoinViewModel
class EventsViewModel internal constructor(
    private val model: TmxEventListModel,
    private val dataStorage: TmxListDataStorage<TmxEventListResponseBody.TmEvent>,
    private val gameDayManager: GameDayManager,
    private val getEventListUseCase: GetEventListUseCase,
    private val errorBannerHelper: ErrorBannerHelper,
    private val acceptPendingTransferUseCase: AcceptPendingTransferUseCase,
    private val getPendingTransferDetailsUseCase: GetPendingTransferDetailsUseCase
) : BaseViewModel<EventsViewModel.Intent, EventsViewModel.State>(State()) {

    /**
     * Null event lists mean there is nothing to show, which differs from empty lists; a successful
     * load with no event info yields empty lists, while failures without cached data yield null.
     */
    data class State(
        val upcomingEvents: List<TmxEventListModel.EventInfo>? = null,
        val pastEvents: List<TmxEventListModel.EventInfo>? = null,
        val isLoading: Boolean = false,
        val errorBannerState: ErrorBannerState? = null,
        val sessionState: SessionState = SessionState.Active,
        val pendingTransferDetailsState: PendingTransferDetails? = null,
        val pendingTransferAcceptanceState: ContentState<PendingTransferDetails>? = null
    ) : BaseState

    /**
     * Expired comes from a 401 network error and Suspended from a 403, carrying the support phone
     * and email parsed from the error message; every other outcome resets the session to Active.
     */
    sealed class SessionState {
        data class Suspended(val phone: String?, val email: String?) : SessionState()
        data object Active : SessionState()
        data object Expired : SessionState()
    }

    /**
     * lastUpdated is the timestamp errorBannerHelper stored under "events_last_updated" on the
     * last successful load, shown by the banner.
     */
    data class ErrorBannerState(val lastUpdated: Long)

    /**
     * Some intents are requests that process acts on (GetEventList, OnClickViewPendingTransfer,
     * OnAcceptPendingTransfer), and the rest carry results or plain state changes handled only by
     * reduce.
     */
    sealed class Intent : BaseIntent {
        data object GetEventList : Intent()
        data object ConsumePendingTransferDetailsState : Intent()
        data object ConsumeAcceptTransferState : Intent()
        data class SetLoading(val isLoading: Boolean) : Intent()
        data class OnEventsLoaded(val upcomingEvents: List<TmxEventListModel.EventInfo>, val pastEvents: List<TmxEventListModel.EventInfo>) :
            Intent()

        data class GetEventsLoaded(
            val eventList: BaseResult<TmxEventListResponseBody, Exception>
        ) : Intent()

        data class ClientConfigFetched(val config: BaseResult<ClientConfig, Exception>) :
            Intent()

        data class OnClickViewPendingTransfer(val pendingTransfer: PendingTransfer) : Intent()

        data class OnGetPendingTransferDetailsCompleted(
            val pendingTransferDetails: BaseResult<PendingTransferDetails, PendingTransferError>
        ) : Intent()

        data class ToggleErrorBanner(val shouldShow: Boolean) : Intent()

        data class OnAcceptPendingTransfer(val pendingTransfer: PendingTransferDetails) : Intent()

        data class OnTransferAcceptCompleted(
            val result: BaseResult<PendingTransferDetails, PendingTransferError>
        ) : Intent()
    }

    /**
     * The two status codes are matched against NetworkError.status to choose the SessionState.
     */
    companion object {
        const val TAG = "EventsViewModel"

        // Error codes
        const val ERROR_UNAUTHORIZED_STATUS_CODE = 401
        const val SUSPENDED_ACCOUNT = 403
        const val GENERIC_ERROR = -1
    }

    /**
     * Kept outside State; holds the game day URL after a successful load, or null when game day
     * should not be shown.
     */
    private val _gameDayObservable = MutableLiveData<String>()
    val gameDayObservable: LiveData<String>
        get() = _gameDayObservable

    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.GetEventList -> {
            // Clears any previous error banner so a reload starts from a clean screen.
            state.copy(isLoading = true, errorBannerState = null)
        }

        is Intent.OnEventsLoaded -> {
            state.copy(
                upcomingEvents = intent.upcomingEvents,
                pastEvents = intent.pastEvents,
                isLoading = false,
                sessionState = SessionState.Active
            )
        }

        is Intent.GetEventsLoaded -> {
            when (val eventList = intent.eventList) {
                is BaseResult.Success -> {
                    // handleResponse fills model.getEventInfoList(); if it stays null, both lists come
                    // out empty rather than null.
                    model.handleResponse(eventList.value)

                    // handleResponse has just refilled the model, so this reads the list for the
                    // new response.
                    val eventInfoList = model.getEventInfoList() ?: listOf()
                    // The delegate gets the raw events from the response, not the filtered event
                    // info.
                    sendEventsToPresenceOrderDelegate(eventList.value.events)
                    // Each event lands in exactly one of the two lists, decided by mIsPastEvent.
                    val upcomingEventsList = eventInfoList.filter { event -> !event.mIsPastEvent }
                    val pastEventsList = eventInfoList.filter { event -> event.mIsPastEvent }

                    // Publish the game day URL when the upcoming events call for it, and none when they don't
                    if (gameDayManager.shouldShowGameDay(upcomingEventsList)) {
                        _gameDayObservable.value = gameDayManager.getGameDayUrl()
                    } else {
                        _gameDayObservable.value = null
                    }

                    // Records the success time that later error banners show through
                    // getLastUpdate.
                    errorBannerHelper.logLastUpdate("events_last_updated")

                    state.copy(
                        isLoading = false,
                        upcomingEvents = upcomingEventsList,
                        pastEvents = pastEventsList,
                        sessionState = SessionState.Active
                    )
                }

                is BaseResult.GenericError,
                is BaseResult.SpecificError -> {
                    // These errors drop both lists entirely, unlike network errors, which may fall
                    // back to cached events.
                    state.copy(
                        isLoading = false,
                        upcomingEvents = null,
                        pastEvents = null,
                        errorBannerState = ErrorBannerState(errorBannerHelper.getLastUpdate("events_last_updated")),
                        sessionState = SessionState.Active
                    )
                }

                is BaseResult.NetworkError -> {
                    // Also dispatches ToggleErrorBanner(true), whose branch stops loading and
                    // shows the banner; the state returned below sets the same banner itself.
                    invoke(Intent.ToggleErrorBanner(true))
                    val localEvents =
                        dataStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)
                    val newState = state.copy(
                        isLoading = false,
                        errorBannerState = ErrorBannerState(
                            errorBannerHelper.getLastUpdate(
                                "events_last_updated"
                            )
                        ),
                        sessionState = when (eventList.status) {
                            // For example, status 401 makes the session Expired, and the branch
                            // below then shows no events even when a local file exists.
                            ERROR_UNAUTHORIZED_STATUS_CODE -> {
                                SessionState.Expired
                            }

                            SUSPENDED_ACCOUNT -> {
                                // If the message cannot be parsed into a response object,
                                // Suspended is built with both contacts null.
                                val suspendedAccountResponse =
                                    SuspendedAccountResponseObject.fromJson(eventList.message)
                                SessionState.Suspended(
                                    suspendedAccountResponse?.supportPhone,
                                    suspendedAccountResponse?.supportEmail
                                )
                            }

                            else -> {
                                SessionState.Active
                            }
                        }
                    )
                    // Cached events are used only when a local file was read and the status is
                    // neither 401 nor 403; for example, status 500 with a cached file shows the
                    // cached lists while the session stays Active.
                    if (localEvents == null || eventList.status == ERROR_UNAUTHORIZED_STATUS_CODE || eventList.status == SUSPENDED_ACCOUNT)
                        newState.copy(upcomingEvents = null, pastEvents = null)
                    else {
                        // The model is repopulated from the cache first so the filters below read
                        // cached entries, and the delegate is sent those cached events too.
                        model.populateEventInfoList(localEvents)
                        sendEventsToPresenceOrderDelegate(localEvents)
                        // Unlike the Success branch, these lists stay null if the model has no
                        // event info list.
                        newState.copy(
                            upcomingEvents = model.getEventInfoList()?.filter { event -> !event.mIsPastEvent },
                            pastEvents = model.getEventInfoList()?.filter { event -> event.mIsPastEvent }
                        )
                    }
                }
            }
        }

        is Intent.SetLoading -> {
            state.copy(isLoading = intent.isLoading)
        }

        is Intent.OnClickViewPendingTransfer -> {
            // Nothing changes here; process fetches the details and answers with
            // OnGetPendingTransferDetailsCompleted.
            state
        }

        is Intent.OnGetPendingTransferDetailsCompleted -> {
            // A failed lookup stores null, so no details are shown; the error itself is not kept
            // in state.
            state.copy(
                pendingTransferDetailsState = if (intent.pendingTransferDetails.isSuccess())
                    (intent.pendingTransferDetails as BaseResult.Success).value
                else null
            )
        }

        is Intent.ToggleErrorBanner -> {
            // shouldShow true stops loading and shows the banner with the last success time; false
            // keeps isLoading as it was and removes the banner.
            state.copy(
                isLoading = if (intent.shouldShow) false else state.isLoading,
                errorBannerState = if (intent.shouldShow) ErrorBannerState(
                    errorBannerHelper.getLastUpdate(
                        "events_last_updated"
                    )
                ) else null
            )
        }

        is Intent.OnAcceptPendingTransfer -> {
            // Stays Loading until process answers with OnTransferAcceptCompleted.
            state.copy(pendingTransferAcceptanceState = ContentState.Loading)
        }

        is Intent.OnTransferAcceptCompleted -> {
            // Any non-success result becomes an Error carrying no details.
            state.copy(
                pendingTransferAcceptanceState = when (val result = intent.result) {
                    is BaseResult.Success -> ContentState.Data(result.value)
                    else -> ContentState.Error()
                }
            )
        }

        // The view sends this after showing the details so the same details are not shown again on
        // later states.
        Intent.ConsumePendingTransferDetailsState -> {
            state.copy(
                pendingTransferDetailsState = null
            )
        }

        // Clears both transfer states, so the accept flow and its details are shown only once.
        Intent.ConsumeAcceptTransferState -> {
            state.copy(
                pendingTransferDetailsState = null,
                pendingTransferAcceptanceState = null
            )
        }

        is Intent.ClientConfigFetched -> {
            // Fetched client config changes nothing in state.
            state
        }
    }


    /**
     * Only GetEventList, OnAcceptPendingTransfer and OnClickViewPendingTransfer lead to further
     * work; every other intent returns null.
     */
    override suspend fun process(state: State, intent: Intent): Intent? = when (intent) {
        is Intent.GetEventList -> {
            val result = getEventListUseCase()
            Intent.GetEventsLoaded(result)
        }

        is Intent.OnGetPendingTransferDetailsCompleted -> null
        is Intent.OnEventsLoaded -> null
        is Intent.GetEventsLoaded -> null
        is Intent.SetLoading -> null
        is Intent.ToggleErrorBanner -> null
        is Intent.ClientConfigFetched -> null
        is Intent.OnAcceptPendingTransfer -> {
            // The details the user accepted are kept so a successful result can carry them back.
            val pendingTransfer = intent.pendingTransfer
            val result = acceptPendingTransferUseCase(pendingTransfer)

            val mappedResult = when (result) {
                is BaseResult.Success -> {
                    result.value
                    // The use case's success value is discarded, and the accepted details become
                    // the payload, so the Data state shows exactly what was accepted.
                    BaseResult.Success(pendingTransfer)
                }

                is BaseResult.GenericError -> result
                is BaseResult.SpecificError -> result
                is BaseResult.NetworkError -> result
            }

            Intent.OnTransferAcceptCompleted(mappedResult)
        }

        is Intent.OnClickViewPendingTransfer -> {
            // The lookup result, success or failure, goes back through
            // OnGetPendingTransferDetailsCompleted.
            val details = getPendingTransferDetailsUseCase(intent.pendingTransfer)
            Intent.OnGetPendingTransferDetailsCompleted(details)
        }

        is Intent.OnTransferAcceptCompleted -> null
        Intent.ConsumePendingTransferDetailsState -> null
        Intent.ConsumeAcceptTransferState -> null
    }

    private fun sendEventsToPresenceOrderDelegate(tmEventList: List<TmxEventListResponseBody.TmEvent>?) {
        // Does nothing when no order delegate is registered, or when the event list is null or
        // empty.
        val orderDelegate: TicketsOrderDelegate = TicketsSDKSingleton.orderDelegate ?: return
        if (!tmEventList.isNullOrEmpty()) {
            orderDelegate.didUpdateEvents(tmEventList)
        }
    }
}
