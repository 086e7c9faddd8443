/*
 * Declares a suspending lookup that turns an event-list entry into an Event, wrapped in a
 * BaseResult typed with Event and Exception.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel

interface EventRepository {
    suspend fun fetchEvent(eventInfo: TmxEventListModel.EventInfo, isNfcSupported: Boolean = false): BaseResult<Event, Exception>
}
