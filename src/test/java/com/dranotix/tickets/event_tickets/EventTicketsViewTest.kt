package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.dranotix.tickets.R
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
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
 * The legacy event tickets screen (job 31): a jump to an event opens EventTicketsView, which finds
 * the event in the member's events and shows its tickets from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventTicketsViewTest {

    @Test
    fun jumpToAnEventShowsItsTickets() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        // This screen is the events design v1; the stand-in's client configuration asks for v2 (the orders screen).
        ConfigManager.getInstance().isEventsRedesignEnabled = false

        TicketsSDKSingleton.jumpToOrderOrEvent(app, "he-3001", TicketsSDKSingleton.EventIdType.event)
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(EventTicketsView::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(EventTicketsView::class.java, started).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.tickets_ll_ticket_list)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val rows = list.children.map { (it as TextView).text.toString() }.toList()
        assertEquals(
            listOf(
                "Hawks vs. Rivermen · Section 104, Row F, Seat 7",
                "Hawks vs. Rivermen · Section 104, Row F, Seat 8",
            ),
            rows,
        )
        // Both tickets rotate, so the save-to-phone banner shows; the jump reports success.
        assertTrue(activity.findViewById<TextView>(R.id.tickets_tv_add_to_phone_banner)!!.isShown)
        assertEquals(
            JumpToOrderOrEventResultType.SUCCESS,
            JumpToOrderEventDelegate.handler.results.replayCache.last().type,
        )
    }
}
