/*
 * Groups event, venue, artist and ticket-count details into one immutable value that the data
 * class compares, hashes and copies field by field.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus

/**
 * Only artistId, lat and long accept null; every other property must get a non-null value at
 * construction.
 */
data class Info(
    val tapEventId: String,
    val eventName: String,
    val eventDate: String,
    val numberOfTickets: Int,
    val isResale: Boolean,
    val venueId: String,
    val venueName: String,
    val venuePostalCode: String,
    val eventCityWithRegion: String,
    val eventZipCode: String,
    val country: String,
    val primaryArtistId: String,
    val primaryArtistName: String,
    val isAttendeeBannerEnabled: Boolean,
    val venueSuppressionStatus: TmxSuppressedVenueStatus,
    val artistId: String?,
    val lat:Float?,
    val long: Float?
)
