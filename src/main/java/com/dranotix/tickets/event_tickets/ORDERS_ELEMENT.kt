package com.dranotix.tickets.event_tickets

/**
 * The seat-location elements a suppressed label can stand for, with their value in the JSON.
 */
enum class ORDERS_ELEMENT(val value: String) {
    SECTION("SECTION"),
    ROW("ROW"),
    SEAT("SEAT")
}
