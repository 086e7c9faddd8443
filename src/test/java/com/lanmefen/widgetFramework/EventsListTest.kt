/*
 * Checks how event lists become the events the list shows. One test serves the venue API over
 * HTTP, builds a Retrofit client on it and runs GetEventsUseCase through a small repository
 * adapter. The other tests build DTOs in memory and map them directly with
 * toEventResponseDataModel, so no network is involved.
 */
package com.lanmefen.widgetFramework

import com.lanmefen.widgetFramework.models.dto.category.CategoryDto
import com.lanmefen.widgetFramework.models.dto.events.EventDto
import com.lanmefen.widgetFramework.models.dto.events.EventsResponseDto
import com.lanmefen.widgetFramework.models.dto.events.OccurrenceDto
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkService
import com.lanmefen.widgetFramework.useCases.events.GetEventsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer
import java.util.Calendar

/**
 * Events list: the event list of the venue framework API (stand-in server) becomes the
 * events the list shows, one per occurrence, in date order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsListTest {

    /** Calls the service the way the app's repository does, for one app and venue. */
    private class ServiceRepository(private val service: VenueFwkService) : VenueFwkRepository {
        /**
         * Adds the two fixed ids the service takes and passes every query argument through
         * unchanged, null ones included.
         */
        override suspend fun getEvents(
            startDate: String?, endDate: String?, categoryIds: String?, tagIds: String?, size: Int?, page: Int?
        ): EventsResponseDto = service.getEventList("200", "100", startDate, endDate, categoryIds, tagIds, size, page)

        /**
         * The detail call takes only the second of those ids.
         */
        override suspend fun getEvent(id: String): EventDto = service.getEventDetail("100", id)
        override suspend fun getCategories(appId: String, hasEvent: Boolean): List<CategoryDto> =
            service.getCategories(appId, hasEvent)
        override suspend fun getCountDownEvents(): EventsResponseDto = service.getCountDownEventList("200", "100")
    }

    @Test
    fun eventListFromTheVenueApiBecomesTheListedEvents() = runBlocking {
        // Returns the base URL Retrofit needs, so the test does not fix a host or port.
        val baseUrl = StubServer.start()
        // Gson decodes the served JSON into the same DTO types that the in-memory tests build by
        // hand.
        val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VenueFwkService::class.java)

        // Only the year, month and day are set, so the time of day stays the current one.
        val start = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 1) }
        // The use case is called as a function and returns a Result. getOrThrow makes a failure
        // fail the test with its own cause.
        val result = GetEventsUseCase(ServiceRepository(service))(start, filterPast = false).getOrThrow()

        val names = result.events.map { it.name }
        // A list comparison checks the order as well as the names.
        assertEquals(
            listOf("Hawks vs. Rivermen", "Hawks vs. Northern Lights", "Winter Lights Concert", "Family Skate Night"),
            names
        )
        // Every listed event must have a parsed start date; none may be left null.
        assertTrue(result.events.all { it.startDate != null })
    }

    @Test
    fun lateDecemberEventIsListedUnderItsOwnYear() {
        // This event has no occurrences, only its own start date string, which carries a time and
        // a fractional second.
        val events = EventsResponseDto(
            eventList = listOf(EventDto(eventId = 41, eventTitle = "Holiday Market", eventStartDate = "2026-12-29 19:00:00.0"))
        ).toEventResponseDataModel(filterPast = false).events

        // A date in the last days of December can fall in the next year's first week, so this
        // checks that the label takes the date's calendar year.
        assertEquals("DECEMBER 2026", events.single().monthLabel)
    }

    @Test
    fun occurrenceWithTimeToBeDecidedIsListedAsTbd() {
        // The date has no time part, the time is flagged as to be decided, and every URL is null.
        val occurrence = OccurrenceDto(
            eventStartDate = "2027-04-10", startTimeTBD = true, dynamicTbdDatetime = "April 10, 2027 @ TBD",
            parkingUrl = null, ticketURL = null, premiumUrl = null
        )
        val events = EventsResponseDto(
            eventList = listOf(EventDto(eventId = 42, eventTitle = "Spring Festival", occurrences = listOf(occurrence)))
        ).toEventResponseDataModel(filterPast = false).events

        // The single listed event must carry the to-be-decided flag.
        assertTrue(events.single().isTbd)
    }
}
