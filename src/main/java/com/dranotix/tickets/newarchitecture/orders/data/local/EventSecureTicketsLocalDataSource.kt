package com.dranotix.tickets.newarchitecture.orders.data.local

import com.dranotix.tickets.event_tickets.TicketsFetcher

/**
 * Keeps the last tickets fetched for the orders screen, for the screens that the orders screen opens.
 */
interface EventSecureTicketsLocalDataSource {
    fun storeTicketList(response: TicketsFetcher.Response)
}
