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
 * Pending transfers on the events screen that Home's Tickets item opens (job 33): the toast's View opens the list of pending transfers, a tapped
 * one opens its details sheet; Cancel closes the sheet and leaves the invite pending on the stand-in, Accept
 * settles it there.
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
}
