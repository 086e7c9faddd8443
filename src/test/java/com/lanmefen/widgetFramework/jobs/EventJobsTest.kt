package com.lanmefen.widgetFramework.jobs

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.eventDetails.VstEventDetailsFragment
import com.lanmefen.widgetFramework.ui.events.VstEventsFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Run as the start command runs it: the events list, the calendar and event details, on the stand-in
 * server's events (stubs/data/VenueFwk).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class EventJobsTest {

    @Test
    fun eventsLinkListsTheVenueEventsWithTheirTicketLinks() {
        // The list shows the events still to come: the stand-in's events, dated as seen on 2026-12-18, move by the days since.
        val events = "VenueFwk/v2/EventList/_/_.json"
        val days = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-18"), LocalDate.now())
        StubServer.start()
        StubServer.putFile(events, Regex("\\d{4}-\\d{2}-\\d{2}").replace(File(StubServer.dataDir, events).readText()) {
            LocalDate.parse(it.value).plusDays(days).toString()
        })
        try {
            val activity = RunningApp.launch("hawks://events")

            val screen = activity.awaitScreen<VstEventsFragment>("Hawks vs. Rivermen")

            val texts = RunningApp.texts(activity)
            assertNotNull(texts.toString(), screen)
            assertTrue(texts.toString(), texts.contains("Hawks vs. Northern Lights"))
            assertTrue(texts.toString(), texts.contains(activity.getString(R.string.vst_buy_tickets)))
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun calendarLinkOpensTheMonthView() {
        val activity = RunningApp.launch("hawks://calendar")

        val screen = activity.awaitScreen<VstEventsFragment>("December")

        val texts = RunningApp.texts(activity)
        assertNotNull(texts.toString(), screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("SUN", "SAT", "31")))
    }

    @Test
    fun eventLinkShowsTheEventDetailsWithItsTicketLink() {
        val activity = RunningApp.launch("hawks://event?id=3004")

        val screen = activity.awaitScreen<VstEventDetailsFragment>("Family Skate Night")

        val texts = RunningApp.texts(activity)
        assertNotNull(texts.toString(), screen)
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.vst_buy_tickets), activity.getString(R.string.vst_save_to_calendar))))
    }

    @Test
    fun eventLinkWithAnotherParameterShowsItsEvent() {
        // The id is read from its own parameter: the one after it does not join the id.
        val activity = RunningApp.launch("hawks://event?id=3004&source=push")

        val screen = activity.awaitScreen<VstEventDetailsFragment>("Family Skate Night")

        assertNotNull(RunningApp.texts(activity).toString(), screen)
    }

    @Test
    fun eventLinkOfAnUnknownEventShowsNoEvent() {
        val activity = RunningApp.launch("hawks://event?id=99999")

        val screen = activity.awaitScreen<VstEventDetailsFragment>("")
        assertNotNull(RunningApp.texts(activity).toString(), screen)

        // The look-up finds no such event (the stand-in answers 404): the spinner ends and no event shows.
        assertTrue(RunningApp.runUntil { !screen!!.viewModel.state.isLoading })
        val texts = RunningApp.texts(activity)
        assertNull(screen!!.viewModel.state.eventData)
        assertTrue(texts.toString(), texts.none { "Hawks vs." in it || it == activity.getString(R.string.vst_buy_tickets) })
    }
}
