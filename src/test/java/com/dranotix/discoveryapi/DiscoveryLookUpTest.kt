/*
 * Drives TMDiscoveryAPI against the StubServer, which is started before each test. The API is
 * built with a test key and given the Robolectric application context. Each test picks a market
 * with forMarket, calls that market's attraction, venue or event service, and reads data!! or
 * isError from the result. The event tests show that the market decides how an event id is
 * resolved: on US it is treated as a host id, and on DE as a discovery id.
 */
package com.dranotix.discoveryapi

import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Discovery look-ups through TMDiscoveryAPI against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscoveryLookUpTest {

    private lateinit var api: TMDiscoveryAPI

    @Before
    fun setUp() {
        StubServer.start()
        // A new API is built before each test, and setContext runs before any look-up uses it.
        api = TMDiscoveryAPI(apiKey = "test-key").apply { setContext(RuntimeEnvironment.getApplication()) }
    }

    @Test
    fun attractionAndVenueDetailsOfAnArtistAndAVenuePage() = runBlocking {
        val us = api.forMarket(TMMarketDomain.US)
        // single() also checks that this id yields exactly one attraction.
        val attraction = us.attractionService.getAttractionDetailsResult("K8vZ9175BhV").data!!.single()
        assertEquals("Chicago Hawks", attraction.name)
        assertEquals("805902", attraction.hostID)
        assertEquals(TMMarketDomain.US, attraction.tmMarketDomain)

        val venue = us.venueService.getVenueDetails("KovZpZAFnIEA").data!!
        assertEquals("United Arena", venue.name)
        assertEquals("Chicago", venue.cityName)
    }

    @Test
    fun eventOfANorthAmericanMarketIsLookedUpByItsHostId() = runBlocking {
        // The event is looked up by its host id, yet it comes back with a different discovery id;
        // the assertion below relies on that.
        val event = api.forMarket(TMMarketDomain.US).eventService.getEventDetailsResult("04006157A1B2C3D4").data!!
        assertEquals("vvG1zZ9hQ4pKbT", event.discoveryID)
        assertEquals("United Arena", event.venueName)
    }

    @Test
    fun eventOfAnInternationalMarketIsLookedUpByItsDiscoveryId() = runBlocking {
        // On DE the id given is the discovery id itself.
        val event = api.forMarket(TMMarketDomain.DE).eventService.getEventDetailsResult("Z698xZu0Za1bCd").data!!
        assertEquals("DE", event.countryCode)
        // The same id on a North American market goes to the host-id look-up, which doesn't know it.
        assertTrue(api.forMarket(TMMarketDomain.US).eventService.getEventDetailsResult("Z698xZu0Za1bCd").isError)
    }

    @Test
    fun unknownVenueIsAnError() = runBlocking {
        // An unknown venue id is expected to give an error result rather than null data.
        assertTrue(api.forMarket(TMMarketDomain.US).venueService.getVenueDetails("nowhere").isError)
    }
}
