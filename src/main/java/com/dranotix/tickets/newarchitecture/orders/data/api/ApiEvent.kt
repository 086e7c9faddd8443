package com.dranotix.tickets.newarchitecture.orders.data.api

import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.time.LocalDateTime

/**
 * One event of the orders screen as the tickets fetch gives it: its orders, its info and the raw legacy data.
 */
data class ApiEvent(
    val id: String,
    val imageUrl: String,
    val venue: String,
    val displayName: String,
    val startingDate: LocalDateTime?,
    val eventDate: TmxEventListResponseBody.EventDate?,
    val orders: List<ApiOrder>,
    val eventInfo: ApiEventInfo,
    val legacyEventData: ApiLegacyEventData
)
