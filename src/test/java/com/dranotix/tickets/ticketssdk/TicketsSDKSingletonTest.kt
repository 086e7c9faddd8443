package com.dranotix.tickets.ticketssdk

import com.dranotix.tickets.eventlist.EventsContainerFragment
import com.dranotix.tickets.signedInTickets
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The tickets SDK's front door as the app starts it: the client of the team that Home's Tickets item signs
 * in to gives the member's details and the events screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketsSDKSingletonTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun signedInClientGivesMemberDetailsAndTheEventsScreen() {
        val tickets = signedInTickets()

        val member = runBlocking { TicketsSDKSingleton.getDetails() }
        assertEquals("1234567", member?.archticsMember?.memberId)
        assertTrue(RunningApp.runUntil { tickets.supportFragmentManager.fragments.any { it is EventsContainerFragment } })
    }

    @Test
    fun eventsForOtherAppsAreRefusedByTheHostCheck() = runBlocking {
        // The SDK as the app's start sets it up; its events call serves only the tickets apps' configurations.
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment })
        val events = TicketsSDKSingleton.getEvents(home)
        assertTrue(events.isFailure)
    }
}
