package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.TmxEventListModel

/** Gives the event's host orders the encoded order id that their tickets carry. */
interface EncodedOrderSetter {
    fun setEncodedOrderIdToHostOrderIfNeeded(response: TmxEventTicketsResponseBody)
}

class HostEncodedOrderSetter(private val eventInfo: TmxEventListModel.EventInfo) : EncodedOrderSetter {
    override fun setEncodedOrderIdToHostOrderIfNeeded(response: TmxEventTicketsResponseBody) {
        eventInfo.mHostOrders?.filter { it.mEncodedOrderId.isNullOrEmpty() }?.forEach { order ->
            order.mEncodedOrderId = response.tickets
                ?.firstOrNull { it.mOrderId == order.mOrderId && !it.mEncodedOrderId.isNullOrEmpty() }
                ?.mEncodedOrderId
        }
    }
}

/** Marks the tickets of the orders that the server reports as voided. */
interface VoidedOrderAdder {
    fun setupTicketAsVoidedOrderIfNeeded(response: TmxEventTicketsResponseBody)
}

class HostVoidedOrderAdder(
    private val eventInfo: TmxEventListModel.EventInfo,
    private val voidTicketMapper: VoidTicketMapper,
) : VoidedOrderAdder {
    override fun setupTicketAsVoidedOrderIfNeeded(response: TmxEventTicketsResponseBody) {
        val voidedOrders = response.voidedOrders.orEmpty()
        if (voidedOrders.isEmpty()) return
        response.tickets?.forEach { voidTicketMapper.map(it, voidedOrders) }
    }
}

/** Sets a ticket as voided when its order is one of the voided orders. */
class VoidTicketMapper {
    fun map(ticket: TmxEventTicketsResponseBody.EventTicket, voidedOrders: List<TmxEventTicketsResponseBody.HostVoidedOrder>) {
        val voided = voidedOrders.filter { it.mOrderId != null && it.mOrderId == ticket.mOrderId }
        if (voided.isEmpty()) return
        ticket.isVoidedOrder = true
        // Gson leaves a list that the JSON lacks null, whatever the declared type.
        @Suppress("USELESS_ELVIS")
        val ids = ticket.voidedOrderIds ?: mutableListOf()
        voided.mapNotNull { it.mOrderId }.filterNot { it in ids }.let { ids.addAll(it) }
        ticket.voidedOrderIds = ids
    }
}
