package com.lanmefen.widgetFramework.jobs

import android.content.Intent
import android.net.Uri
import com.alnovex.ticketmaster.ignite.IgniteActivity
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.ui.main.MainActivity
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.events.VstEventsFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Run as the start command runs it: Home's upcoming events, countdown and carousel
 * widgets on the stand-in server's menus (stubs/data/VenueFwk/v2/menu) and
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
        // "View all" heads the upcoming events' cards only when the widget has events.
        val shown = listOf("View all", "Winter Lights Concert", "DAYS")
        RunningApp.runUntil {
            seen += RunningApp.texts(app)
            seen.containsAll(shown).also { if (!it) ComposeTouch.scroll(app, 150f) }
        }
        assertTrue(seen.toString(), seen.containsAll(shown))
    }

    @Test
    fun carouselItemFollowsItsMenuLink() {
        val app = RunningApp.launch("harborarena://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        val tapped = RunningApp.runUntil { ComposeTouch.tapLast(app, "carousel_Tickets") }
        assertTrue(RunningApp.texts(app).toString(), tapped)

        // Tickets follows the venue SDK's ticketmaster link (stubs/data/VenueFwk/v2/menu/_/menuId=65.post.json, the arena's carousel): the tickets screen starts.
        assertTrue(RunningApp.runUntil {
            shadowOf(app.application).nextStartedActivity?.component?.className == IgniteActivity::class.java.name
        })
    }

    @Test
    fun homeShowsTheWidgetsOfTheAppThatALinkSwitchedToMeanwhile() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))
        // The launch link, handled half a second after Home shows, opens Home again: that Home stays.
        RunningApp.waitSteps(10)

        // The arena's events link reaches the running app (singleTask): it switches to the arena and opens the events
        // over Home. Back on Home, the arena's widgets show once the switch's refresh has ended.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("harborarena://events")).setClassName(app, MainActivity::class.java.name)
        RunningApp.started.single { it.get() === app }.pause().newIntent(link).resume()
        assertNotNull(app.awaitScreen<VstEventsFragment>(""))
        app.onBackPressedDispatcher.onBackPressed()
        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is HomeFragment })
        RunningApp.waitSteps(20)
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).any { "Upcoming events" in it } })
    }
}
