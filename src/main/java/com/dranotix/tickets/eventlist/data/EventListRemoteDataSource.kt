package com.dranotix.tickets.eventlist.data

import com.dranotix.tickets.eventlist.TmxEventListResponseBody

/**
 * Where the member's event list comes from.
 */
internal interface EventListRemoteDataSource {
    suspend fun getEventList(): TmxEventListResponseBody
}
