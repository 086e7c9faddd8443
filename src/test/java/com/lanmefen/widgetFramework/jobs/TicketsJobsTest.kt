package com.lanmefen.widgetFramework.jobs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersActivity
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.dranotix.tickets.signedInTickets
import com.evdera.sports.ui.home.HomeFragment
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StubServer

/**
 * The tickets, run as the start command runs it: Home's menu item Tickets follows the venue SDK's ticketmaster
 * link (its scheme is "emvenue" and the emkit API key, as the app builds its purchase links) to the tickets SDK,
 * whose sign-in page refuses a wrong password and signs the member in, and the member's events show. A tapped event
 * opens its tickets, which the stand-in's events redesign (v2) shows on the orders screen: its Transfer starts an
 * assign, and a listed ticket's delete icon cancels the listing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketsJobsTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun homeMenuItemSignsTheMemberInToTheirEvents() {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") })
        val refused = openedTickets(home)
        assertFalse(signInOnPage(refused, password = "wrong"))
        assertTrue(RunningApp.runUntil { refused.isFinishing })

        assertTrue(RunningApp.click(home, "Tickets"))
        val tickets = openedTickets(home)
        assertTrue(signInOnPage(tickets))
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(tickets) })
    }

    @Test
    fun anEventsTicketsOpenTheOrdersScreenWhoseTransferStartsAnAssign() {
        val orders = ordersOf("Hawks vs. Rivermen")
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil { RunningApp.click(orders, "Transfer") })

        // The assign sheet: attending, and the member's own ticket, which the stand-in keeps as an assign of the event.
        val assign = opened(orders, AssignSenderActivity::class.java)
        listOf("Yes, I'm going", "My ticket", "Confirm").forEach { step ->
            assertTrue("$step: ${RunningApp.texts(assign)}", RunningApp.runUntil { RunningApp.click(assign, step) })
        }
        assertTrue(RunningApp.runUntil {
            JsonParser.parseString(URL(StubServer.baseUrl + "tickets/assign/v1/assigns").readText()).asJsonArray
                .any { it.asJsonObject.get("eventId")?.asString == "he-3001" }
        })
    }

    @Test
    fun theOrdersScreenCancelsATicketsListing() {
        val orders = ordersOf("Hawks vs. Northern Lights")
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil { listed(orders) != null })

        // The delete icon at the end of the listed ticket's status row, then the dialog's confirmation.
        val row = listed(orders)!!.boundsInWindow
        val delete = ComposeTouch.nodes(orders).last {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.left >= row.right &&
                it.boundsInWindow.center.y in row.top..row.bottom
        }
        RunningApp.tap(orders, delete.boundsInWindow.center)
        assertTrue(RunningApp.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The stand-in took the posting off resale, and the screen, loaded again, lists the ticket no more.
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil {
            "PST-3002-1" !in URL(StubServer.baseUrl + "tickets/postings.json").readText() &&
                orders.ordersViewModel.uiState.value.eventState is ContentState.Data && listed(orders) == null
        })
    }

    /** The orders screen of [event], tapped in the signed-in member's events list. */
    private fun ordersOf(event: String): OrdersActivity {
        val tickets = signedInTickets()
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil {
            RunningApp.texts(tickets).firstOrNull { it.equals(event, ignoreCase = true) }?.let { RunningApp.click(tickets, it) } == true
        })
        return opened(opened(tickets, EventTicketsView::class.java), OrdersActivity::class.java)
    }

    /** The [type] screen that [from] started, once started. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        assertTrue("${type.simpleName} not started", RunningApp.runUntil {
            started = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }
            started != null
        })
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The status text of the orders screen's listed ticket ("Listed for ..."), if one shows. */
    private fun listed(orders: OrdersActivity): SemanticsNode? = ComposeTouch.nodes(orders).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Listed for") } == true
    }
}
