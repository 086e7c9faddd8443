package com.dranotix.tickets

import com.dranotix.tickets.eventlist.TmxEventListResponseBody

/** An event of the member's list with its orders, as the tickets pager hands them to the host. */
data class EventOrders(
    val event: TmxEventListResponseBody.TmEvent,
    val orders: List<TicketsModuleDelegate.Order>,
)
