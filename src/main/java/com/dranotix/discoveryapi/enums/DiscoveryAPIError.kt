package com.dranotix.discoveryapi.enums

/**
 * Which discovery look-up failed, sent with the exception to the error observers.
 */
enum class DiscoveryAPIError(val code: Int) {
    Cookies(1), EventDetails(2), VenueDetails(3)
}
