/*
 * Reads the tickets server's event list through TmxEventListResponseBody.fromJson and checks the
 * parsed events and their transfer and resale flags. The first test fetches JSON over HTTP from
 * StubServer; the second parses an inline string, so it needs no server.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.R
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Event list: the list the tickets server returns is read into events with their transfer/resale rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxEventListResponseBodyTest {

    @Test
    fun eventListFromTheServerIsParsed() {
        // Only started here: the URL below is built from string resources, not from start()'s
        // return, so this test passes only if those resources address the server just started.
        StubServer.start()
        val res = RuntimeEnvironment.getApplication().resources
        val url = res.getString(R.string.tickets_tmx_base_url) + res.getString(R.string.tickets_tmx_url_config) + "/events.json"
        // fromJson returns a nullable body, so the !! makes a parse that yields null fail the test
        // at once.
        val body = TmxEventListResponseBody.fromJson(URL(url).readText())!!

        val first = body.events[0]
        assertEquals("Hawks vs. Rivermen", first.eventName)
        assertEquals("he-3001", first.hostEventId)
        assertEquals(listOf("ord-77001"), first.eventOrderIds)
        // The server's first event allows transfer, which the second test shows happens when its
        // flag is true or absent.
        assertTrue(first.canBeTransfered())
    }

    @Test
    fun transferAndResaleFlagsAllowOnlyTrueOrMissing() {
        // A flag holding the string "no", neither true nor missing, for transfer; the resale flag
        // is left out.
        val body = TmxEventListResponseBody.fromJson("""{"_events":[{"name":"A","canBeTransferred":"no"}]}""")!!
        assertFalse(body.events[0].canBeTransfered())
        // With no resale flag in the JSON, selling is still allowed.
        assertTrue(body.events[0].canBeSold())
    }
}
