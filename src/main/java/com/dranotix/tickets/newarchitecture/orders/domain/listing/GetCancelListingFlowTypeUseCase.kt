package com.dranotix.tickets.newarchitecture.orders.domain.listing

import android.content.Context
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.TransferSellNAMHandler
import com.dranotix.tickets.eventlist.EventSource
import org.koin.core.annotation.Factory

/**
 * An Archtics listing is cancelled on the account manager's page of the posting (its sell page without
 * a posting); every other listing natively.
 */
@Factory
class GetCancelListingFlowTypeUseCase(private val context: Context) {
    operator fun invoke(eventId: String, eventSource: EventSource, postingId: String?): ListingFlowType {
        if (eventSource != EventSource.ARCHTICS) return ListingFlowType.Native
        val handler = TransferSellNAMHandler(NAMWebPageSettings(context, eventSource))
        return ListingFlowType.Web(
            if (postingId != null) handler.editListing(eventId, postingId) else handler.sell(eventId)
        )
    }
}
