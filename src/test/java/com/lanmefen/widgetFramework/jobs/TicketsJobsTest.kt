package com.lanmefen.widgetFramework.jobs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersActivity
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StubServer

/**
 * The tickets, run as the start command runs it: Home's menu item Tickets follows the venue SDK's ticketmaster
 * link (its scheme is "emvenue" and the emkit API key, as the app builds its purchase links) to the tickets SDK,
 * whose sign-in page refuses a wrong password and signs the member in, and the member's events show. A tapped event
 * opens its tickets, which the stand-in's events redesign (v2) shows on the orders screen (OrdersActivityTest; its
 * Transfer starts the assign: AssignSenderActivityTest), where a listed ticket's delete icon cancels the listing.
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
    fun theOrdersScreenCancelsATicketsListing() {
        val orders = openedOrders("HAWKS VS. NORTHERN LIGHTS")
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

    /** The status text of the orders screen's listed ticket ("Listed for ..."), if one shows. */
    private fun listed(orders: OrdersActivity): SemanticsNode? = ComposeTouch.nodes(orders).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Listed for") } == true
    }
}
