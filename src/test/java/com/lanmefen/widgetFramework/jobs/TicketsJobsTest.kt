package com.lanmefen.widgetFramework.jobs

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.dranotix.tickets.transfer.confirmRowAction
import com.dranotix.tickets.transfer.statusRow
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/**
 * The tickets, run as the start command runs it: Home's menu item Tickets follows the venue SDK's ticketmaster
 * link (its scheme is "emvenue" and the emkit API key, as the app builds its purchase links) to the tickets SDK,
 * whose sign-in page refuses a wrong password and signs the member in, and the member's events show. A tapped event
 * opens its tickets, which the stand-in's events redesign (v2) shows on the orders screen (OrdersActivityTest; its
 * Transfer starts the assign: AssignSenderActivityTest), where a listed ticket's delete icon cancels the listing
 * (TmxCancelResaleView) once.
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
        val analytics = mutableListOf<String>()
        UserAnalyticsDelegate.handler.addListener { analytics += it.actionName }
        // The delete icon at the end of the listed ticket's status row, then the dialog's confirmation.
        orders.confirmRowAction("Listed for")

        // The stand-in took the posting off resale, and the screen, loaded again, lists the ticket no more.
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil {
            "PST-3002-1" !in URL(StubServer.baseUrl + "tickets/postings.json").readText() &&
                orders.ordersViewModel.uiState.value.eventState is ContentState.Data && orders.statusRow("Listed for") == null
        })
        assertEquals(listOf(UserAnalyticsActions.Action.ACTION_RESALECANCELLED.actionName), analytics)
    }

    @Test
    fun aListingAlreadyTakenOffResaleIsNotCancelledAgain() {
        val orders = openedOrders("HAWKS VS. NORTHERN LIGHTS")
        assertTrue(RunningApp.runUntil { orders.statusRow("Listed for") != null })
        // The member cancelled the listing on another phone while this screen still shows it.
        val other = URL(StubServer.baseUrl + "tickets/postings/PST-3002-1").openConnection() as HttpURLConnection
        other.requestMethod = "DELETE"
        assertEquals(200, other.responseCode)

        orders.confirmRowAction("Listed for")
        // The server refuses the second cancel: the screen tells of an error and keeps the listing.
        assertTrue(RunningApp.runUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" })
        assertTrue(orders.statusRow("Listed for") != null)
    }
}
