package com.dranotix.tickets.event_tickets

/**
 * Flow flags of the event tickets screens.
 */
object Utils {
    /**
     * True while the tickets screens show a single event opened from outside the events list.
     */
    var isSingleEventFlow: Boolean = false
}

/** Makes a `when` used as a statement exhaustive: the compiler then checks every branch. */
internal val <T> T.exhaustive: T
    get() = this
