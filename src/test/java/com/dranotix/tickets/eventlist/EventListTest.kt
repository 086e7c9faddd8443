package com.dranotix.tickets.eventlist

import android.app.Activity
import com.dranotix.authenticationsdk.internal.login.presentation.LoginActivity
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.dranotix.tickets.signedInOn
import com.dranotix.tickets.signedInTickets
import com.evdera.sports.ui.home.HomeFragment
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The event list: the tickets screen that Home's Tickets item opens shows the signed-in member's events of
 * the stand-in server through the events view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class EventListTest {

    @After
    fun resetServer() = StubServer.reset()

    @Test
    @Config(qualifiers = "w411dp-h2000dp-hdpi")
    fun ticketsScreenShowsTheNextEventAsHeroCardAndOpensATappedEvent() {
        // The stand-in's events, the later first: Rivermen in twenty days, Northern Lights in two.
        eventsStartingInDays(20, 2)
        val activity = signedInTickets()
        assertTrue(RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) })

        // The upcoming tab: the event within ten days as the hero card with its countdown, the
        // "upcoming events" heading, then the other event's card.
        val texts = RunningApp.texts(activity)
        assertEquals(
            listOf("Upcoming events", "Your next event in", " 2 days", "HAWKS VS. NORTHERN LIGHTS", "Upcoming events", "HAWKS VS. RIVERMEN"),
            texts.filter { it.startsWith("HAWKS") || it.endsWith(" days") || it in setOf("Upcoming events", "Your next event in") }
        )

        // A tap on a card opens that event's tickets.
        assertTrue(RunningApp.click(activity, "HAWKS VS. RIVERMEN"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(EventTicketsView::class.java.name, opened.component?.className)
        val event = opened.getParcelableExtra(TmxConstants.Tickets.SELECTED_EVENT_KEY, TmxEventListModel.EventInfo::class.java)
        assertEquals("Hawks vs. Rivermen", event?.mEventName)
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp-hdpi")
    fun withNoEventWithinTenDaysTheCardsFollowTheirDatesWithoutHero() {
        eventsStartingInDays(30, 15)
        val activity = signedInTickets()
        assertTrue(RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) })

        assertEquals(
            listOf("Upcoming events", "HAWKS VS. NORTHERN LIGHTS", "HAWKS VS. RIVERMEN"),
            RunningApp.texts(activity).filter { it.startsWith("HAWKS") || it in setOf("Upcoming events", "Your next event in") }
        )
    }

    @Test
    fun failedLoadShowsTheErrorCardWhoseRetryLoadsTheEvents() {
        StubServer.start()
        StubServer.putFile("tickets/events.json", "not an event list")
        val activity = signedInTickets()
        val error = "You are offline. Check your connection and try again."
        assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { error in RunningApp.texts(activity) })

        StubServer.putFile("tickets/events.json", eventsFile())
        assertTrue(RunningApp.click(activity, "Retry"))
        assertTrue(RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) })
        assertFalse(error in RunningApp.texts(activity))
    }

    @Test
    fun gameDayBannerShowsWhenAGameStartsWithinTheDay() {
        // The stand-in's events list, whose game-day headers are on, with its first game starting in two hours.
        val events = JsonParser.parseString(eventsFile()).asJsonObject
        events.getAsJsonArray("_events")[0].asJsonObject.getAsJsonObject("eventDate")
            .addProperty("datetime_utc", Instant.now().plus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString())
        StubServer.putFile("tickets/events.json", events.toString())
        val activity = signedInTickets()
        val banner = "It's game day! Tap for today's game-day guide."
        assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { banner in RunningApp.texts(activity) })

        assertTrue(RunningApp.click(activity, banner))
        assertEquals("http://127.0.0.1:8089/pages/gameday.html", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun accountManagerListsTheAccountsAndSignsOutForAnotherMember() {
        // The member's first game starts in two hours: his list shows the game-day banner.
        val events = JsonParser.parseString(eventsFile()).asJsonObject
        events.getAsJsonArray("_events")[0].asJsonObject.getAsJsonObject("eventDate")
            .addProperty("datetime_utc", Instant.now().plus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString())
        StubServer.putFile("tickets/events.json", events.toString())
        val activity = signedInTickets()
        val banner = "It's game day! Tap for today's game-day guide."
        val toast = "Tickets were sent to you. They are now in your account."

        // The member has a host and an Archtics account: the account manager shows over the list, and its
        // sheet lists both, with their ids, and the sign-out button.
        RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) }
        // He has pending transfers: the toast tells of them.
        assertTrue(RunningApp.runUntil { banner in RunningApp.texts(activity) && toast in RunningApp.texts(activity) })
        assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { "Account Manager" in RunningApp.texts(activity) })
        assertTrue(RunningApp.click(activity, "Account Manager"))
        assertTrue(RunningApp.runUntil { "Linked accounts" in RunningApp.texts(activity) })
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.texts(activity).containsAll(listOf("ID: 1234567", "ID: H-7654321")))

        assertTrue(RunningApp.click(activity, "Sign out"))
        val userInfo = UserInfoManager.getInstance()
        assertTrue(RunningApp.runUntil { userInfo.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST) == null })
        assertNull(userInfo.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS))

        // The sign-in opens over the events screen; another member signs in there, and the screen shows their events
        // and their accounts.
        val login = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
        assertTrue(signedInOn(login!!, "Comets2026!", "sam@example.com").isFinishing)
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.runUntil { "HAWKS VS. COMETS" in RunningApp.texts(activity) })
        assertFalse("HAWKS VS. RIVERMEN" in RunningApp.texts(activity))
        // Sam's only game is in January: no banner; he has no pending transfers: no toast.
        assertFalse(banner in RunningApp.texts(activity))
        assertTrue(RunningApp.runUntil { toast !in RunningApp.texts(activity) })
        assertTrue(RunningApp.click(activity, "Account Manager"))
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.runUntil {
            RunningApp.texts(activity).containsAll(listOf("sam@example.com", "ID: 2345678", "ID: H-8765432"))
        })

        // The first member, signed in again after Sam, has his game today and his pending transfers: the banner and
        // the toast are back.
        assertTrue(RunningApp.click(activity, "Sign out"))
        assertTrue(RunningApp.runUntil { userInfo.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST) == null })
        val again = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
        assertTrue(signedInOn(again!!).isFinishing)
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.runUntil { banner in RunningApp.texts(activity) && toast in RunningApp.texts(activity) })
    }

    @Test
    fun expiredSessionSignsTheMemberOut() {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") })
        val activity = openedTickets(home)
        assertTrue(signInOnPage(activity))
        assertTrue(RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) })
        val expired = java.util.concurrent.atomic.AtomicBoolean()
        val listener = CoroutineScope(Dispatchers.Unconfined).launch {
            TicketsSDKSingleton.getSessionExpiredDelegate().collect { expired.set(true) }
        }
        // The member opens an event and comes back past their tokens' lifetime (an hour): the list loads again and
        // the server refuses it (401).
        StubServer.advanceClock(2 * 3600)
        try {
            assertTrue(RunningApp.click(activity, "HAWKS VS. RIVERMEN"))
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

            assertTrue(RunningApp.runUntil { expired.get() })
            assertNull(UserInfoManager.getInstance().getMemberInfoFromStorage(TMLoginApi.BackendName.HOST))
            // Signed out: the tickets, opened again, ask for the sign-in and show no events.
            assertTrue(RunningApp.click(home, "Tickets"))
            val again = openedTickets(home)
            assertTrue(RunningApp.runUntil { shadowOf(again).peekNextStartedActivityForResult() != null })
            assertFalse("HAWKS VS. RIVERMEN" in RunningApp.texts(again))
        } finally {
            listener.cancel()
        }
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheEventsLoadWestOfUtc() {
        // The phone's clock is New York's, behind UTC, and the stand-in's tokens live 20 s.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            StubServer.start()
            val tokens = JsonParser.parseString(java.io.File(StubServer.dataDir, "auth/oauth/token.post.json").readText()).asJsonObject
            StubServer.putFile("auth/oauth/token.post.json", tokens.apply { addProperty("expires_in", 20) }.toString())
            val home = RunningApp.launch("hawks://home")
            assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") })
            val activity = openedTickets(home)
            assertTrue(signInOnPage(activity))
            val signedIn = System.currentTimeMillis()
            assertTrue(RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(activity) })

            // The member opens Tickets again 30 s later, past the token's lifetime: the token is refreshed before the
            // events are asked for, and the member stays signed in.
            RunningApp.runUntil { System.currentTimeMillis() > signedIn + 30_000 }
            val before = StubServer.requests().size
            assertTrue(RunningApp.click(home, "Tickets"))
            val again = openedTickets(home)
            assertTrue(RunningApp.texts(again).toString(), RunningApp.runUntil { "HAWKS VS. RIVERMEN" in RunningApp.texts(again) })
            val requests = StubServer.requests().drop(before)
            // The refresh goes out before any request with the member's token (the member's details, invites, events).
            val refresh = requests.indexOfFirst { it.startsWith("/auth/oauth/token") }
            assertTrue(requests.toString(), refresh in 0 until requests.indexOfFirst { it.startsWith("/auth/member/") || it.startsWith("/tickets/") })
            assertFalse(requests.toString(), requests.any { it.startsWith("/auth/logout") })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Moves the stand-in's events to start (an hour past) the given numbers of days from now, in the list's order. */
    private fun eventsStartingInDays(vararg days: Long) {
        val events = JsonParser.parseString(eventsFile()).asJsonObject
        events.getAsJsonArray("_events").forEachIndexed { index, event ->
            val start = ZonedDateTime.now().plusDays(days[index]).plusHours(1)
            event.asJsonObject.getAsJsonObject("eventDate").apply {
                addProperty("date", start.toLocalDate().toString())
                addProperty("datetime_utc", start.toInstant().truncatedTo(ChronoUnit.SECONDS).toString())
            }
        }
        StubServer.putFile("tickets/events.json", events.toString())
    }

    /** The stand-in's events list as its data file holds it. */
    private fun eventsFile(): String = StubServer.start().let { java.io.File(StubServer.dataDir, "tickets/events.json").readText() }
}
