package com.lanmefen.widgetFramework.jobs

import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tickets, run as the start command runs it: Home's menu item Tickets follows the venue SDK's ticketmaster
 * link (its scheme is "emvenue" and the emkit API key, as the app builds its purchase links) to the tickets SDK,
 * whose sign-in page refuses a wrong password and signs the member in, and the member's events show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketsJobsTest {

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
}
