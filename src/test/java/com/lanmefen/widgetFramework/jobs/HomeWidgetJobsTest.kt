package com.lanmefen.widgetFramework.jobs

import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.events.VstEventsFragment
import com.lanmefen.widgetFramework.ui.partners.PartnersFragment
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 13 and 21, run as the start command runs it: Home's upcoming events, countdown, carousel, CTA,
 * more menu and quick bug widgets on the stand-in server's menus (stubs/data/VenueFwk/v2/menu) and
 * events (stubs/data/VenueFwk/v2/EventList, whose featured event is the countdown's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class HomeWidgetJobsTest {

    @Test
    fun homeShowsTheUpcomingEventsAndTheCountdownToTheFeaturedEvent() {
        val app = RunningApp.launch("harborarena://home")
        assertNotNull(app.awaitScreen<HomeFragment>("Upcoming events"))

        val seen = mutableSetOf<String>()
        var card = false
        val countdown = listOf("Winter Lights Concert", "DAYS")
        RunningApp.runUntil {
            seen += RunningApp.texts(app)
            card = card || ComposeTouch.shows(app, "events_HawksvsRivermen") // the upcoming events' first card
            (card && seen.containsAll(countdown)) || !ComposeTouch.scroll(app, 150f)
        }
        assertTrue(seen.toString(), card && seen.containsAll(countdown))
    }

    @Test
    fun carouselItemAndCtaOfHomeFollowTheirMenuLinks() {
        val app = RunningApp.launch("harborarena://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { ComposeTouch.shows(app, "cta_image_view") || !ComposeTouch.scroll(app, 150f) })
        assertTrue(ComposeTouch.shows(app, "cta_image_view"))
        ComposeTouch.scroll(app, -10_000f)

        assertTrue(RunningApp.runUntil { ComposeTouch.tapLast(app, "carousel_Tickets") })

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstEventsFragment>("Hawks vs. Rivermen"))
    }

    @Test
    fun moreMenuOpensFromTheToolbarAndFollowsItsItem() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        assertTrue(RunningApp.runUntil { RunningApp.click(app, "Menu") })
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Our partners") })

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<PartnersFragment>("Coastal Air"))
    }

    @Test
    fun quickBugOpensAndFollowsItsItem() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        assertTrue(RunningApp.runUntil { ComposeTouch.tapLast(app, "quickbug_frontImage") })
        var frames = 0
        RunningApp.runUntil { ++frames > 4 } // the items fan out
        assertTrue(RunningApp.texts(app).toString(), ComposeTouch.tapLast(app, "Find food"))

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIListFragment>("Harbor Pizza"))
    }
}
