package com.dranotix.tickets.eventlist

import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/**
 * Encapsulates the details-aware loading logic for [EventsFragment].
 */
class EventsFragmentDetailsLoader(private val fragment: EventsFragment) {
    /**
     * The event list and the pending transfers are requested only when SDK details exist (stored then, so the
     * requests carry the member's tokens); accounts are loaded either way, afterwards.
     */
    suspend fun load() {
        if (TicketsSDKSingleton.getDetails() != null) {
            fragment.eventsViewModel(EventsViewModel.Intent.GetEventList)
            fragment.pendingTicketsToastViewModel.load()
        }

        fragment.accountManagerViewModel(AccountManagerViewModel.Intent.LoadAccounts)
    }
}
