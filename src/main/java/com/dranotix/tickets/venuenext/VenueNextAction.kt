package com.dranotix.tickets.venuenext

/** What the member tapped on the venue concessions module. */
enum class VenueNextAction {
    ORDER,
    WALLET,
}
