package com.lanmefen.widgetFramework.jobs

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.emvenue.utils.EmVenueExtDBHelper
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.ui.emkitHost.WidgetEmkitHostScreenFragment
import com.lanmefen.widgetFramework.ui.partners.PartnersFragment
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Run as the start command runs it: the partners, the more menu, the quick bug and the CTA list on the
 * stand-in server's menus (stubs/data/VenueFwk/v2/menu: 15 partners, 20 to 22 more menu, 30 quick bug, 68 the arena's CTA), Home's
 * arena map item, and the app's own menus cached for when the network is off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class MenuJobsTest {

    /** The Compose node whose content description is [id], once it lies whole in the window. */
    private fun onScreen(activity: Activity, id: String): SemanticsNode? = ComposeTouch.nodes(activity).lastOrNull {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(id) == true &&
            it.boundsInWindow.bottom <= activity.window.decorView.height && it.boundsInWindow.top >= 0f
    }

    private fun loadedPage(activity: Activity): String? =
        activity.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun partnersLinkListsThePartnersAndAPartnerOpensItsPage() {
        val app = RunningApp.launch("hawks://partners")
        var found: Rect? = null
        val listed = RunningApp.runUntil {
            found = ComposeTouch.nodes(app).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.boundsInWindow
            (RunningApp.shown(app) as? PartnersFragment)?.viewModel?.state?.partners?.isNotEmpty() == true && found != null
        }
        assertTrue(ComposeTouch.nodes(app).map { it.config }.toString(), listed)

        // The partners are images alone (no text): the second row of the list is tapped where it lies.
        val list = found!!
        val dp = app.resources.displayMetrics.density
        val row = (list.width - 25 * dp) / 1.7766497f
        RunningApp.tap(app, Offset(list.center.x, list.top + 10 * dp + row + 10 * dp + 5 * dp + row / 2))

        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is BrowserFragment && loadedPage(app) != null })
        assertEquals("http://127.0.0.1:8089/pages/coastal_air.html", loadedPage(app))
    }

    @Test
    fun moreMenuOpensFromTheToolbarAndFollowsItsItem() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        // Each of its menu ids (20, 21, 22) answers its own section, every time it opens.
        val sections = listOf("EXPLORE", "Our partners", "Buy tickets", "HOME", "Tickets", "Arena map", "MORE", "Inbox", "Profile")
        repeat(3) {
            assertTrue(RunningApp.runUntil { RunningApp.click(app, "Menu") })
            assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).dropWhile { it != "EXPLORE" }.take(9) == sections })
            RunningApp.waitSteps(8) // the menu slides in
            if (it < 2) assertTrue(RunningApp.click(app, "more_backButton"))
        }
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Our partners") })

        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is PartnersFragment })
    }

    @Test
    fun quickBugOpensAndFollowsItsItem() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        // A tap that lands while Home still lays out misses: the button is tapped again until its item opens the list.
        RunningApp.runUntil {
            RunningApp.shown(app) is VstPOIListFragment || run {
                ComposeTouch.tapLast(app, "quickbug_frontImage")
                RunningApp.waitSteps(4) // the items fan out
                ComposeTouch.tapLast(app, "Find food")
                false
            }
        }
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIListFragment>("Harbor Pizza"))
    }

    @Test
    fun ctaOfHomeOpensItsPage() {
        val app = RunningApp.launch("harborarena://home")
        assertNotNull(app.awaitScreen<HomeFragment>("Upcoming events"))

        var cta: SemanticsNode? = null
        RunningApp.runUntil { cta = onScreen(app, "cta_Planyourvisit"); cta != null || !ComposeTouch.scroll(app, 150f) }
        assertNotNull(ComposeTouch.nodes(app).mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }.toString(), cta)
        // A tap on a list still moving from the scroll only stops it: tap once the item stays where it is.
        var at = cta!!.boundsInWindow
        RunningApp.runUntil { val now = onScreen(app, "cta_Planyourvisit")?.boundsInWindow; (now == at).also { if (now != null) at = now } }
        RunningApp.tap(app, at.center)

        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is BrowserFragment && loadedPage(app) != null })
        assertEquals("http://127.0.0.1:8089/pages/visit.html", loadedPage(app))
    }

    @Test
    fun arenaMapOfTheMenuOpensTheVenuesMap() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))

        assertTrue(RunningApp.runUntil { RunningApp.click(app, "Menu") })
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Arena map") })

        // The venue SDK's map of the arena (location 2), its indoor level shown once the map's data has come.
        var map: View? = null
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil {
            map = (RunningApp.shown(app) as? WidgetEmkitHostScreenFragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<VzMapFragment>()?.firstOrNull()?.view
            map?.findViewById<EditText>(com.alnovex.mapsmanager.R.id.map_search_input)?.hint != null
        })
        assertEquals(View.VISIBLE, map!!.findViewById<View>(com.alnovex.mapsmanager.R.id.map_indoor)!!.visibility)
    }

    @Test
    fun menusComeFromTheAppsOwnCacheWithoutNetwork() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(app.awaitScreen<HomeFragment>(""))
        // The venue SDK's start caches the menu list of the app and venue that the config serves
        // (stubs/data/VenueFwk/v2/menu/101/index.post.json: app 101's more menu and quick bug).
        assertTrue(RunningApp.runUntil { EmVenueExtDBHelper(app).menuCount > 0 })

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        var menu: Result<EmVenueMenuResponse>? = null
        CoroutineScope(Dispatchers.Main).launch { menu = WidgetFwkManager.Utils.getMenuList(app, "20") }

        assertTrue(RunningApp.runUntil { menu != null })
        assertEquals(listOf("Our partners"), menu!!.getOrThrow().menuList[0].subMenuList.map { it.value })
    }
}
