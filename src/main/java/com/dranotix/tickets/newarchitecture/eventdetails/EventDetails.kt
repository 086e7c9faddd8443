/*
 * Holds two dependent-assignment flags as a serializable domain value, built from the ticket
 * response's event details.
 */
package com.dranotix.tickets.newarchitecture.eventdetails

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import kotlinx.serialization.Serializable

@Serializable
data class EventDetails(
    val useAlternateDependentMessaging: Boolean = false,
    val assignToDependentEnabled: Boolean = true
)

/**
 * Arguments are positional, so swapping the two Boolean properties would still compile but would
 * mix up the flags.
 */
internal fun TmxEventTicketsResponseBody.EventDetailsResponse.toDomain() = EventDetails(
    assignUseAlternateDependentMessaging,
    assignToDependentEnabled
)
