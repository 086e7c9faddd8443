package com.dranotix.tickets.eventlist

import com.dranotix.tickets.allowPatchRequests
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Pending transfers on the events screen that Home's Tickets item opens: the toast's View opens the list of pending transfers, a tapped
 * one opens its details sheet; Cancel closes the sheet and leaves the invite pending on the stand-in, Accept
 * settles it there. A ticket assigned to the member (the stand-in's seeded assign) shows beside the invites, and its
 * sheet shows each seat line across and its Continue accepts it there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class PendingTransfersSheetTest {

    @After
    fun resetServer() = StubServer.reset()

    @Before
    fun allowPatch() = allowPatchRequests()

    @Test
    fun toastOpensThePendingTransferWhoseSheetCancelsOrAccepts() {
        val activity = signedInTickets()
        val event = "Hawks vs. Sandbar Breakers"
        val seats = "Sec 112, Row F, Seat 7 - 8"
        fun openDetails() {
            assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { "View" in RunningApp.texts(activity) })
            assertTrue(RunningApp.click(activity, "View"))
            assertTrue(RunningApp.runUntil { event in RunningApp.texts(activity) })
            assertTrue(RunningApp.click(activity, event))
            assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { seats in RunningApp.texts(activity) })
        }
        fun pendingInvites() = URL(StubServer.baseUrl + "tickets/member/invites.json").readText()

        openDetails()
        assertTrue(RunningApp.click(activity, "Cancel"))
        assertTrue(RunningApp.runUntil { seats !in RunningApp.texts(activity) })
        assertTrue("inv-2001" in pendingInvites())

        openDetails()
        assertTrue(RunningApp.click(activity, "Accept"))
        assertTrue(RunningApp.runUntil { "inv-2001" !in pendingInvites() && seats !in RunningApp.texts(activity) })
    }

    @Test
    fun toastOpensTheReceivedAssignWhoseSheetAcceptsIt() {
        val activity = signedInTickets()
        val seats = "118, Row D, Seat 3"
        // "View" alone: the toast's, not the event card's "View tickets".
        assertTrue(RunningApp.runUntil { "View" in RunningApp.texts(activity) && RunningApp.click(activity, "View") })
        assertTrue(RunningApp.runUntil { RunningApp.click(activity, "Hawks vs. Comets") })
        assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { seats in RunningApp.texts(activity) })
        // Each seat line reads across, beside its icon.
        assertTrue(RunningApp.readsOnOneLine(activity, seats))

        assertTrue(RunningApp.click(activity, "Continue"))
        assertTrue(RunningApp.runUntil { seats !in RunningApp.texts(activity) })
        // Accepted on the stand-in, it leaves the pending list, where the invite stays.
        assertTrue(RunningApp.click(activity, "View"))
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).let { "Hawks vs. Sandbar Breakers" in it && "Hawks vs. Comets" !in it } })
    }
}
