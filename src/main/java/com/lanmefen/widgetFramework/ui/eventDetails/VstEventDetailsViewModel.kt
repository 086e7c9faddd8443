/*
 * Loads one event's details for the screen and turns user actions into one-shot effects. On
 * creation it reads the event id from saved state and starts a load. loadData sets the loading
 * flags, and getEventDetails then fills eventData and clears those flags. handleEvent runs on the
 * main dispatcher and sends effects through effectFlow or through the base view model's
 * emitBaseEffect.
 */
package com.lanmefen.widgetFramework.ui.eventDetails

import androidx.lifecycle.SavedStateHandle

import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.useCases.events.GetEventDetailsUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstEventDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getEventDetailsUseCase: GetEventDetailsUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    val state = EventDetailsViewStateHolder()

    /**
     * This flow has no replay and no buffer, so an effect emitted while nothing collects is
     * dropped.
     */
    private val _effectFlow = MutableSharedFlow<EventDetailsEffect>()
    val effectFlow: SharedFlow<EventDetailsEffect> = _effectFlow.asSharedFlow()
    /**
     * This is null when saved state has no "id" entry, and then every load does nothing and the
     * flags keep their values.
     */
    private val eventId: String? = savedStateHandle["id"]

    val connectivityStatusFlow: StateFlow<NetworkStatus> = networkConnectivityService.networkStatus

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        eventId?.let { eId ->
            state.isLoading = !refresh
            state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            if (!refresh) delay(300)
            getEventDetails(eId)
        }
    }

    fun handleEvent(event: EventDetailsAction) {
        launchOnMainDispatcher {
            when (event) {
                EventDetailsAction.OnBackClicked -> _effectFlow.emit(EventDetailsEffect.GoBack)
                is EventDetailsAction.OnTicketsClicked -> {
                    val selectionUrl = event.event.ticketsUrl
                    // A null or empty link does nothing: no analytics event is logged and no
                    // effect is sent.
                    if (!selectionUrl.isNullOrEmpty()) {
                        VstMParticleManager.logEvent(event = VstMParticleManager.AnalyticsEvent.EventBuyTicketsClicked(event = event.event))
                        _effectFlow.emit(EventDetailsEffect.OpenLink(selectionUrl))
                    }
                }

                EventDetailsAction.SponsorClicked -> launchOnMainDispatcher {
                    // The 100 ms wait runs in its own coroutine, so it does not hold up the outer
                    // launch. navBar falls back to 0 when menuConfig or navBar is null.
                    delay(100)
                    emitBaseEffect(
                        WidgetBaseEffect.SponsorClicked(
                            WidgetFwkManager.appConfiguration.menuConfig?.navBar ?: 0,
                            WidgetFwkManager.appConfiguration
                        )
                    )
                }

                is EventDetailsAction.OnBuyParkingClicked -> {
                    val selectionUrl = event.event.parkingUrl
                    if (!selectionUrl.isNullOrEmpty()) {
                        VstMParticleManager.logEvent(event = VstMParticleManager.AnalyticsEvent.EventBuyParkingClicked(event = event.event))
                        _effectFlow.emit(EventDetailsEffect.OpenLink(selectionUrl))
                    }
                }
            }
        }
    }


    private fun getEventDetails(id: String) {
        launchOnIODispatcher {
            getEventDetailsUseCase(id).apply {
                // A Result is either a success or a failure, so only one of these two blocks runs.
                // A success that holds null sets eventData to null.
                if (isSuccess) {
                    state.eventData = getOrNull()
                    state.isLoading = false
                    state.isPullToRefreshLoadingVisible = false
                }
                exceptionOrNull()?.let {
                    state.isLoading = false
                    state.isPullToRefreshLoadingVisible = false
                    // The flags are reset before error throws an IllegalStateException with the
                    // exception's text, so the loader is hidden even when the load fails.
                    error("$it")
                }
            }
        }
    }
}
