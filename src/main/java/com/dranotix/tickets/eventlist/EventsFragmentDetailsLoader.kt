package com.dranotix.tickets.eventlist

import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/**
 * Encapsulates the details-aware loading logic for [EventsFragment].
 */
class EventsFragmentDetailsLoader(private val fragment: EventsFragment) {
    /**
     * The event list is requested only when SDK details exist; accounts are loaded either way,
     * afterwards.
     */
    suspend fun load() {
        if (TicketsSDKSingleton.getDetails() != null) {
            fragment.eventsViewModel(EventsViewModel.Intent.GetEventList)
        }

        fragment.accountManagerViewModel(AccountManagerViewModel.Intent.LoadAccounts)
    }
}
