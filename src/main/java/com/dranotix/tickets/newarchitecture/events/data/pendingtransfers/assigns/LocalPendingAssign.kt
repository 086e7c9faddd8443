/*
 * Holds a pending assign in the shape that the session cache keeps, and copies it field for field
 * into the domain PendingTransfer.Assign.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

/** A pending assign as PendingAssignLocalDataSource keeps it. */
data class LocalPendingAssign(
    val eventId: String,
    val assignId: String,
    val ticketCount: Int,
    val eventTitle: String,
    val imageUrl: String,
    val time: String,
    val venueName: String?,
    val city: String?,
    val source: EventSource,
    val date: PendingTransfer.EventDate?
)

/**
 * Copies every field unchanged, by name; imageUrl and time are non-null here, while venueName,
 * city and date may be null.
 */
fun LocalPendingAssign.toDomain() = PendingTransfer.Assign(
    eventId = eventId,
    assignId = assignId,
    ticketCount = ticketCount,
    eventTitle = eventTitle,
    imageUrl = imageUrl,
    time = time,
    venueName = venueName,
    city = city,
    source = source,
    date = date
)
