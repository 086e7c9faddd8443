package com.dranotix.tickets

import com.dranotix.tickets.eventlist.TmxEventListResponseBody

/**
 * Told each time the events screen has loaded the member's events.
 */
interface TicketsOrderDelegate {
    fun didUpdateEvents(events: List<TmxEventListResponseBody.TmEvent>)
}
