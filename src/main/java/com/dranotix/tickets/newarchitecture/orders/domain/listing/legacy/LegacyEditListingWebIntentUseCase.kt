/*
 * Builds the intent that opens the edit page for an existing listing. It wraps the injected
 * Context and the event source in NAMWebPageSettings and hands them to a new
 * TransferSellNAMHandler. It then returns that handler's editListing intent for the given event
 * and posting.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.listing.legacy

import android.content.Context
import android.content.Intent

import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.TransferSellNAMHandler
import com.dranotix.tickets.eventlist.EventSource

import org.koin.core.annotation.Factory

@Factory
class LegacyEditListingWebIntentUseCase(private val context: Context) {

    /**
     * Returns an intent to navigate to listings (edit)
     */
    operator fun invoke(
        eventId: String,
        postingId: String,
        eventSource: EventSource
    ): Intent {
        // Settings and handler are built on each call, so every intent uses the event source
        // passed in that call.
        val webPageSettings = NAMWebPageSettings(context = context, eventSource = eventSource)
        val nonUnifiedListingHandler =
            TransferSellNAMHandler(settings = webPageSettings)
        return nonUnifiedListingHandler.editListing(eventId, postingId)
    }
}
