package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The orders screen as the app reaches it (job 31): a jump to an event opens the event tickets screen, which under
 * the stand-in's events redesign (forceEventsDesignVersion v2) hands the event on to OrdersActivity; its scaffold
 * shows the event's tickets with the action bar and opens the bottom sheets over them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h1600dp")
class OrdersActivityTest {

    private fun Activity.shows(vararg texts: String) = RunningApp.runUntil {
        RunningApp.texts(this).let { shown -> texts.all { text -> shown.any { it.contains(text, ignoreCase = true) } } }
    }

    private fun ordersScreen(): OrdersActivity = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        TicketsSDKSingleton.jumpToOrderOrEvent(app, "he-3001", TicketsSDKSingleton.EventIdType.event)
        val eventTickets = Robolectric.buildActivity(EventTicketsView::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(RunningApp.runUntil { shadowOf(eventTickets).peekNextStartedActivity() != null })
        val started = shadowOf(eventTickets).nextStartedActivity
        assertEquals(OrdersActivity::class.java.name, started.component?.className)
        assertTrue(eventTickets.isFinishing)
        Robolectric.buildActivity(OrdersActivity::class.java, started).setup().get()
    }

    @Test
    fun aJumpToAnEventOpensItsOrdersWithTheActionBarAndASheet() {
        val orders = ordersScreen()
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("Hawks vs. Rivermen", "Floating action bar transfer label"))
        // Selling asks which order: the sheet lists the event's one order that can be sold.
        assertTrue(RunningApp.click(orders, "Floating action bar sell label"))
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("Order selector sheet title", "ord-77001", "Section: 104, Row F: Seat: 7-8"))
    }

}
