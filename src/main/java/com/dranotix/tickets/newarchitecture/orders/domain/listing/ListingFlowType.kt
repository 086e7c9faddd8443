package com.dranotix.tickets.newarchitecture.orders.domain.listing

/**
 * How a resale listing is cancelled: natively after a confirmation, or on the web page that the
 * intent opens.
 */
sealed interface ListingFlowType {
    data object Native : ListingFlowType

    data class Web(val intent: android.content.Intent) : ListingFlowType
}
