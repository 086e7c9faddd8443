package com.dranotix.tickets.newarchitecture.orders.data.api

import com.dranotix.tickets.eventlist.TmxEventListModel

/**
 * Fetches an event with its tickets for the orders screen.
 */
interface EventSecureTicketsRemoteDataSource {
    suspend fun fetchEvent(eventInfo: TmxEventListModel.EventInfo, isNfcSupported: Boolean): ApiEvent
}
