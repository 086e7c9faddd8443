/*
 * Immutable value bundling an event's display details, nullable dates and its orders; data-class
 * equality compares every field, including the whole orders list.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.time.LocalDateTime

data class Event(
    val id: String,
    val imageUrl: String,
    val venue: String,
    val displayName: String,
    val startingDate: LocalDateTime?,
    val eventDate: TmxEventListResponseBody.EventDate?,
    val orders: List<Order>,
    val eventInfo: EventInfo,
    val legacyEventData: LegacyEventData
) {
}
