package com.dranotix.tickets.eventlist

import com.alnovex.ticketmaster.ignite.IgniteActivity
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.startTicketsSdk
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The event list (job 30): the venue SDK's tickets screen shows the signed-in member's events of
 * the stand-in server through the events view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventListTest {

    @Test
    fun ticketsScreenListsTheMembersEvents() {
        signInMember()

        val activity = Robolectric.buildActivity(IgniteActivity::class.java).setup().get()
        RunningApp.runUntil { RunningApp.texts(activity).any { it.startsWith("Hawks vs. Northern Lights") } }
        val names = RunningApp.texts(activity).map { it.substringBefore("\n") }

        // The tabs of the events screen, then the upcoming page's events.
        assertEquals(
            listOf("Upcoming events", "Past events", "Hawks vs. Rivermen", "Hawks vs. Northern Lights"),
            names.dropWhile { it != "Upcoming events" }
        )
    }

    @Test
    fun gameDayBannerShowsWhenAGameStartsWithinTheDay() {
        signInMember()
        // The stand-in's events list, whose game-day headers are on, with its first game starting in two hours.
        val events = JsonParser.parseString(URL(StubServer.baseUrl + "tickets/events.json").readText()).asJsonObject
        events.getAsJsonArray("_events")[0].asJsonObject.getAsJsonObject("eventDate")
            .addProperty("datetime_utc", Instant.now().plus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString())
        StubServer.putFile("tickets/events.json", events.toString())
        try {
            val activity = Robolectric.buildActivity(IgniteActivity::class.java).setup().get()
            val banner = "It's game day! Tap for today's game-day guide."
            assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { banner in RunningApp.texts(activity) })

            assertTrue(RunningApp.click(activity, banner))
            assertEquals("http://127.0.0.1:8089/pages/gameday.html", shadowOf(activity).nextStartedActivity?.dataString)
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun accountManagerListsTheAccountsAndSignsOut() {
        signInMember()
        val activity = Robolectric.buildActivity(IgniteActivity::class.java).setup().get()

        // The member has a host and an Archtics account: the account manager shows over the list, and its
        // sheet lists both with the sign-out button.
        RunningApp.runUntil { RunningApp.texts(activity).any { it.startsWith("Hawks vs. Rivermen") } }
        assertTrue("shown: ${RunningApp.texts(activity)}", RunningApp.runUntil { "Account Manager" in RunningApp.texts(activity) })
        assertTrue(RunningApp.click(activity, "Account Manager"))
        assertTrue(RunningApp.runUntil { "Linked accounts" in RunningApp.texts(activity) })
        assertTrue(RunningApp.texts(activity).contains("ID: 1234567"))

        assertTrue(RunningApp.click(activity, "Sign out"))
        val userInfo = UserInfoManager.getInstance()
        assertTrue(RunningApp.runUntil { userInfo.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST) == null })
        assertNull(userInfo.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS))
    }

    /** Starts the SDK and signs the stand-in's member in with an external token, as a host app does. */
    private fun signInMember() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            startTicketsSdk(app).login(
                app, listOf(BackendService.HOST), "external-token",
                success = {}, failure = { _, message -> throw AssertionError(message) },
                provider = ExternalTokenProvider { "external-token" }
            )
        }
    }
}
