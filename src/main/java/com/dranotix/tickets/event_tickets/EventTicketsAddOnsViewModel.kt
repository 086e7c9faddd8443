package com.dranotix.tickets.event_tickets

import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import org.koin.android.annotation.KoinViewModel

/** The add-ons (extras) page of an event: how many tickets the member holds for it. */
@KoinViewModel
internal class EventTicketsAddOnsViewModel :
    BaseViewModel<EventTicketsAddOnsViewModel.Intent, EventTicketsAddOnsViewModel.State>(State()) {

    internal sealed class Intent : BaseIntent {
        data class SetQuantity(val quantity: Int) : Intent()
    }

    data class State(val quantity: Int = 0) : BaseState

    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.SetQuantity -> state.copy(quantity = intent.quantity)
    }

    override suspend fun process(state: State, intent: Intent): Intent? = null
}
