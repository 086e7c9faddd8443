/*
 * Holds the event-level data one UI item shows: a nullable formatted date, a ticket count, the
 * source type, an Info block and two flags.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType

data class EventInfo(
    val id: String,
    val imageUrl: String,
    val dateTime: String?,
    val name: String,
    val venue: String,
    val orderAmount: Int,
    val sourceType: EventSourceType,
    val info: Info,
    val extrasEnabled: Boolean,
    val hideViewTickets: Boolean
)
