/*
 * Dispatches the GetEventList intent to the view's view model, asking it to reload the event list.
 */
package com.dranotix.tickets.eventlist

import kotlinx.coroutines.CoroutineScope

internal class EventTicketsActivityResultAction(private val view: TmxEventListView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        view.viewModel(EventsViewModel.Intent.GetEventList)
    }
}
