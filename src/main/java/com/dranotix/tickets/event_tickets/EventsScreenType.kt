package com.dranotix.tickets.event_tickets

/** The two pages of the events screen: events still to come, and those already played. */
enum class EventsScreenType {
    UPCOMING,
    PAST
}
