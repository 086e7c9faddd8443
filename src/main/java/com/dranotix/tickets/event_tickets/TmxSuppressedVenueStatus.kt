package com.dranotix.tickets.event_tickets

/**
 * Whether an event's venue is suppressed in this app; a suppressed venue names the partner app
 * (name and link) where its tickets are managed.
 */
sealed class TmxSuppressedVenueStatus {
    data object TmxNotSuppressedVenueStatus : TmxSuppressedVenueStatus()

    data class TmxSuppressedVenue(
        val appName: String?,
        val appUrl: String?,
    ) : TmxSuppressedVenueStatus()
}
