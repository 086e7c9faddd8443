package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The orders of the tickets pager, whose first order the send and sell buttons act on: the host's orders with the
 * tickets of their legacy id, else the tickets grouped by their own order ids.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TmxTicketsPagerModelTest {

    private val tickets = TmxEventTicketsResponseBody.fromJson(
        """{"tickets":[{"mTicketId":"t1","mOrderId":"B"},{"mTicketId":"t2","mOrderId":"A"},{"mTicketId":"t3","mOrderId":"B"}]}"""
    )!!.tickets!!

    private fun model(hostOrders: List<TmxEventListResponseBody.HostOrder>?): TmxTicketsPagerModel {
        val event = TmxEventListResponseBody.TmEvent(mHostEventId = "he-1", mHostOrders = hostOrders)
        return TicketsSdkKoinContext.koin.get<TmxTicketsPagerModel> {
            parametersOf(TmxEventListModel.EventInfo.fromTmEvent(event), emptyList<TmxEventTicketsResponseBody.EventTicket>())
        }.apply { setEventTicketList(tickets) }
    }

    @Test
    fun ordersAreTheHostOrdersElseTheTicketsOrderIds() {
        // The app's start starts the tickets SDK (its team's set-up).
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment })

        val host = model(listOf(TmxEventListResponseBody.HostOrder(mOrderId = "o-1", mLegacyOrderId = "B", mEncodedOrderId = "enc-1")))
            .getOrderDataList()
        assertEquals(listOf(Order("o-1", null, "enc-1", "B", null)), host.map { it.order })
        assertEquals(listOf("t1", "t3"), host.single().tickets.map { it.mTicketId })

        val fromTickets = model(null).getOrderDataList()
        assertEquals(listOf("B", "A"), fromTickets.map { it.order.id })
        assertEquals(listOf(2, 1), fromTickets.map { it.ticketQuantity() })
    }
}
