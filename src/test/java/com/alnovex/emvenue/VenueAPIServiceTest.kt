/*
 * Starts two VenueAPIService calls together: the event list, and story s4001 of venue 501. It
 * waits until both succeed or either one fails. It then checks the first event's title and venue
 * name, and that the story title mentions overtime.
 */
package com.alnovex.emvenue

import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier
import com.alnovex.emvenue.holder.GetEventsListNotifier
import com.alnovex.emvenue.model.EmvenueEventList
import com.alnovex.emvenue.utils.VenueAPIService
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Events and story feed: the venue's events and a story read from the venue framework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VenueAPIServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eventsAndStoryAreRead() {
        standIn()
        val service = VenueAPIService(context)
        var events: EmvenueEventList? = null
        var story: JsonObject? = null
        // One counter serves both calls, so any failure ends the wait. The !! below then throws on
        // whichever result is missing.
        var failures = 0
        service.getEventsList(object : GetEventsListNotifier {
            override fun onEventsListSuccess(list: EmvenueEventList) { events = list }
            override fun onEventsListFailure() { failures++ }
        })
        service.getEmVenueStoryDetailsById("501", "s4001", object : EmVenueStoryDetailsNotifier {
            override fun onStoryDetailsSuccess(result: JsonObject) { story = result }
            override fun onStoryDetailsFailure() { failures++ }
        })
        // Both requests are in flight at once, so the condition waits for both results rather than
        // the first to arrive.
        awaitMain { (events != null && story != null) || failures > 0 }

        assertEquals("Hawks vs. Rivermen", events!!.eventList[0].eventTitle)
        assertEquals("Harbor Arena", events!!.eventList[0].venue.venueName)
        // story_title is read from the raw JsonObject as a string, and the check is a substring
        // match, not equality.
        assertTrue(story!!.get("story_title").asString.contains("overtime"))
    }
}
