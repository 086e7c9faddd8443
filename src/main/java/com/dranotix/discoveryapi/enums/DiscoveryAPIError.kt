package com.dranotix.discoveryapi.enums

/**
 * Which discovery look-up failed, sent with the exception to the error observers.
 */
enum class DiscoveryAPIError {
    Cookies, EventDetails, VenueDetails
}
