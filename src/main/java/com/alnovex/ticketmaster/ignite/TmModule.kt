package com.alnovex.ticketmaster.ignite

/** Modules of the tickets SDK's event screen that an app can switch on (VzTmConfig.enableModules). */
enum class TmModule {
    MORE_TICKET_ACTIONS,
    DIRECTIONS,
    VENUE_CONCESSIONS,
    SEAT_UPGRADES
}
