/*
 * Parses one upcoming event from list JSON into EventInfo, then drives a single GameDayManager
 * through its configuration setter and a series of header maps. After each call it checks whether
 * the banner shows and which URL is used. The manager keeps the flag between calls, so the order
 * of the calls decides each result.
 */
package com.dranotix.tickets.newarchitecture.gameday

import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Event list: the game-day banner's rule over the client configuration and the events list's headers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameDayManagerTest {

    @Test
    fun headersTurnGameDayOffAndTheirUrlWins() {
        // An hour ahead keeps the event upcoming, and truncating to seconds gives an ISO instant
        // without fractions for datetime_utc.
        val start = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val today = TmxEventListResponseBody.fromJson(
            """{"_events": [{"eventId": "e1", "name": "Game", "past": false, "eventDate": {"datetime_utc": "$start"}}]}"""
        )!!.events.map(TmxEventListModel.EventInfo::fromTmEvent)
        val manager = GameDayManager()
        manager.setApigeeGameDay(true, "http://127.0.0.1:8089/pages/apigee.html")

        // The headers' flag and URL take over from the configured page set just above.
        manager.retrieveGameDayFromHeaders(mapOf("X-GameDay-Enabled" to "true", "X-GameDay-URL" to "http://127.0.0.1:8089/pages/gameday.html"))
        assertTrue(manager.shouldShowGameDay(today))
        assertEquals("http://127.0.0.1:8089/pages/gameday.html", manager.getGameDayUrl())

        // A later list without the header keeps the flag; one that says anything but "true" turns it off.
        manager.retrieveGameDayFromHeaders(emptyMap())
        assertTrue(manager.shouldShowGameDay(today))
        manager.retrieveGameDayFromHeaders(mapOf("X-GameDay-Enabled" to "no"))
        assertFalse(manager.shouldShowGameDay(today))
    }
}
