package com.dranotix.tickets.newarchitecture.ticketdetails

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Ticket details: under the tickets configuration's ticket details redesign (forceTicketDetailsDesignVersion
 * v2, here put in place of the stand-in's v1 file), the orders screen's View tickets takes the TicketsBarcodeScreenV2
 * route, which pages the event's tickets that the screen kept for the barcode view, from the first one; a finger's
 * swipe turns to the next ticket and the header's back arrow goes back to the orders.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketDetailsPagerTest {

    @After
    fun resetServer() = StubServer.reset()

    /**
     * Runs until the texts of the screen, laid out as a frame would lay it out (Robolectric draws none, and Compose lays
     * out new content as it draws), meet [expected].
     */
    private fun Activity.assertShown(expected: (List<String>) -> Boolean) {
        val shown = RunningApp.runUntil { ComposeTouch.nodes(this).isNotEmpty() && expected(RunningApp.texts(this)) }
        assertTrue(RunningApp.texts(this).toString(), shown)
    }

    /** A finger's swipe from right to left across the ticket's seat line (the barcode above it takes its own touches). */
    private fun swipeLeft(activity: Activity) {
        val decor = activity.window.decorView
        val y = ComposeTouch.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Section" } == true }
            .boundsInWindow.center.y
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, at: Long) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, decor.width * 0.9f, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, decor.width * (0.9f - 0.08f * it), 16L * it) }
        send(MotionEvent.ACTION_UP, decor.width * 0.1f, 176)
    }

    @Test
    fun viewTicketsPagesTheStoredTicketsFromTheFirstOne() {
        StubServer.start()
        val config = "auth/config/_/_/clientconfig.json"
        StubServer.putFile(config, File(StubServer.dataDir, config).readText()
            .replace(Regex("(\"forceTicketDetailsDesignVersion\": )\"v1\""), "$1\"v2\""))
        val orders = openedOrders()
        // Stored tickets come first: the server's tickets are not asked for again.
        StubServer.putFile("tickets/events/he-3001.json", "not tickets")

        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil { RunningApp.click(orders, "View tickets") })
        orders.assertShown { it.containsAll(listOf("Hawks vs. Rivermen", "Section", "104", "Row", "F", "Seat", "7", "1 of 2")) }
        swipeLeft(orders)
        // The second ticket shows its rotating barcode (its display barcode is set), with the prompt under it.
        orders.assertShown { it.containsAll(listOf("8", "2 of 2", "Screenshots won't get you in.")) }

        assertTrue(RunningApp.click(orders, "Back"))
        orders.assertShown { it.containsAll(listOf("View tickets", "Transfer", "Sell")) && "2 of 2" !in it }
    }
}

