package com.dranotix.tickets.event_tickets

import com.google.gson.Gson
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import org.koin.android.annotation.KoinViewModel

/**
 * The add-ons (extras) page of an event: how many tickets the member holds for it, and the page's source built
 * from the event. The upsell widget page gets the event as a script; this app has no account-manager add-ons
 * site, so baseUrl and encodedData (its signed-in page) stay unset.
 */
@KoinViewModel
internal class EventTicketsAddOnsViewModel :
    BaseViewModel<EventTicketsAddOnsViewModel.Intent, EventTicketsAddOnsViewModel.State>(State()) {

    internal sealed class Intent : BaseIntent {
        data class SetQuantity(val quantity: Int) : Intent()
        data class SetData(val eventInfo: AddOnsEventInfo, val locale: String) : Intent()
        data object BuildWebViewSource : Intent()
    }

    data class State(
        val quantity: Int = 0,
        val eventInfo: AddOnsEventInfo? = null,
        val locale: String? = null,
        val baseUrl: String? = null,
        val encodedData: String? = null,
        val script: String? = null,
    ) : BaseState

    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.SetQuantity -> state.copy(quantity = intent.quantity)
        is Intent.SetData -> state.copy(eventInfo = intent.eventInfo, locale = intent.locale)
        Intent.BuildWebViewSource -> state.copy(
            script = state.eventInfo?.let { info ->
                val data = Gson().toJson(mapOf("event" to info, "quantity" to state.quantity, "locale" to state.locale))
                "window.addOnsEventInfo = $data;"
            }
        )
    }

    override suspend fun process(state: State, intent: Intent): Intent? = null
}
