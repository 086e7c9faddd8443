package com.dranotix.tickets.newarchitecture.orders.ui

import com.dranotix.tickets.event_tickets.TmxTicketAccessPagerView
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The orders screen's navigation (OrdersNavHost): its View tickets button takes the barcode route, which opens
 * the single-ticket pages of the event's tickets that the screen kept for the barcode view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class OrdersNavHostTest {

    @Test
    fun viewTicketsOpensTheTicketPagesOfTheAvailableTickets() {
        val orders = openedOrders()
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil { RunningApp.click(orders, "View tickets") })

        val pages = openedFrom(orders, TmxTicketAccessPagerView::class.java)
        assertTrue(RunningApp.texts(pages).toString(), pages.shows("Hawks vs. Rivermen", "Section 104, Row F, Seat 7", "1 / 2"))
        pages.findViewById<androidx.viewpager2.widget.ViewPager2>(com.dranotix.tickets.R.id.tickets_access_pager)!!.currentItem = 1
        assertTrue(RunningApp.runUntil { RunningApp.texts(pages).any { it == "2 / 2" } })
        pages.onBackPressedDispatcher.onBackPressed()
        assertTrue(pages.isFinishing)
        assertEquals(1, shadowOf(pages).resultIntent.getIntExtra("ticket_position", -1))
    }
}
