package com.dranotix.prepurchase.data

/**
 * How many finished page loads on the discovery home pass before the stored location is sent to
 * the page again.
 */
enum class DiscoveryWebPageLoads(val count: Int) {
    DEFAULT(0),
    CANADA(1),
    SIGNED_IN(1)
}
