/*
 * Collects the shared add-ons flow's more-ticket-actions state until the calling coroutine stops,
 * passing each value to a collector bound to the view.
 */
package com.dranotix.tickets.event_tickets

internal class EventTicketsAddOnsViewMoreTicketActionsObserver(
    private val view: EventTicketsAddOnsView,
) {
    suspend operator fun invoke() {
        EventTicketsAddOnsFlow.moreTicketActionsState
            .collect(
                EventTicketsAddOnsViewMoreTicketActionsCollector(
                    view,
                ),
            )
    }
}
