package com.alnovex.ticketmaster.ignite

import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The venue SDK's ticketing wrapper over the tickets SDK, with the team that the app's start sets up: no session,
 * then the member once signed in from Home's Tickets item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class IgniteManagerTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun memberInfoOnlyAfterSignIn() {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment })
        // The current team's manager, as the venue SDK's ticket links take it.
        val ignite = IgniteManager(null)

        assertNull(runBlocking { ignite.getMemberInfo(home) })
        assertFalse(runBlocking { ignite.isLoggedIn() })

        assertTrue(RunningApp.runUntil { RunningApp.click(home, "Tickets") })
        assertTrue(signInOnPage(openedTickets(home)))
        assertTrue(runBlocking { ignite.isLoggedIn() })
        assertEquals("1234567", runBlocking { ignite.getMemberInfo(home) }?.archticsMember?.memberId)
    }
}
