package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.TicketsModuleDelegate

/** One order of an event as the tickets pager knows it: its ids and the venue's place, when known. */
data class Order(
    val id: String?,
    val displayOrderId: String?,
    val encryptedId: String?,
    val legacyId: String?,
    val latLng: TicketsModuleDelegate.LatLng?,
)
