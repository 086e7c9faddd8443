package com.lanmefen.widgetFramework.jobs

import android.content.Intent
import com.alnovex.ticketmaster.ignite.IgniteActivity
import com.dranotix.tickets.signInTicketsMember
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tickets, run as the start command runs it: the venue SDK's ticketmaster link (its scheme is
 * "emvenue" and the emkit API key, as the app builds its purchase links) opens the tickets SDK's events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketsJobsTest {

    @Test
    fun ticketmasterLinkOpensTheMembersEvents() {
        val app = RunningApp.launch("emvenuelocal-dev://ticketmaster")
        var opened: Intent? = null
        assertTrue(RunningApp.runUntil {
            opened = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == IgniteActivity::class.java.name }
            opened != null
        })

        // The link does not sign in: the member has signed in to the tickets SDK as a host app does.
        runBlocking { signInTicketsMember(app.application) }
        val tickets = Robolectric.buildActivity(IgniteActivity::class.java, opened).setup().get()
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(tickets) })
    }
}
