package com.dranotix.tickets.event_tickets

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** The order that the member's ticket actions end on; the add-ons pages open it after checkout. */
internal object EventTicketsAddOnsFlow {
    val moreTicketActionsState = MutableStateFlow<String?>(null)
}

/** Gives the add-ons page's client the order to open once the checkout is done. */
internal class MoreTicketActionsCollector(private val client: AddOnsWebViewClient) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        client.orderId = value
    }
}
