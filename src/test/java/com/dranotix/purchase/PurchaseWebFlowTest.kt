package com.dranotix.purchase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.alnovex.ticketmaster.ignite.IgnitePurchaseActivity
import com.dranotix.discoveryapi.R
import com.evdera.sports.ui.home.HomeFragment
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Purchase web flow from the app's buy links: the purchase screen looks the event up and loads its ticket
 * selection page under the event's name, the look-up carrying the app's tickets key, or shows the error of an event
 * that can't be looked up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class PurchaseWebFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    private val site = context.getString(R.string.discovery_custom_domain)

    @After
    fun tearDown() {
        StubServer.reset()
    }

    /** The purchase screen that [app] started. */
    private fun openedPurchase(app: Activity): IgnitePurchaseActivity {
        var opened: Intent? = null
        assertTrue(RunningApp.runUntil {
            opened = shadowOf(app.application).nextStartedActivity?.takeIf { it.component?.className == IgnitePurchaseActivity::class.java.name }
            opened != null
        })
        return Robolectric.buildActivity(IgnitePurchaseActivity::class.java, opened).setup().get()
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun loaded(purchase: Activity): String? = webView(purchase.window.decorView)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun buyItemOfTheMenuShowsTheEventsTicketSelection() {
        val home = RunningApp.launch("hawks://home")
        assertNotNull(home.awaitScreen<HomeFragment>(""))
        assertTrue(RunningApp.runUntil { RunningApp.click(home, "Menu") })
        // The item takes taps through pointer input, over Home's clickable content: a finger's tap, once the menu is in.
        var item: Rect? = null
        assertTrue(RunningApp.texts(home).toString(), RunningApp.runUntil {
            item = ComposeTouch.nodes(home).lastOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Buy tickets" } == true }
                ?.boundsInWindow?.takeIf { it.left >= 0f && !it.isEmpty }
            item != null
        })
        RunningApp.tap(home, item!!.center)
        val purchase = openedPurchase(home)

        assertTrue(RunningApp.runUntil { loaded(purchase) != null && "Chicago Hawks vs. Detroit Wings" in RunningApp.texts(purchase) })
        val url = loaded(purchase)!!
        assertTrue(url, url.startsWith("$site/event/04006157A1B2C3D4?"))
        assertTrue(url, url.contains("f_appviewglobal=true"))
        // The look-up carried the tickets key of the app shown (the stand-in's Firebase keys name it after the app).
        val lookUp = StubServer.requests().last { "/events/04006157A1B2C3D4" in it }
        assertEquals(lookUp, "local-tm-api-key-android", Uri.parse(lookUp).getQueryParameter("apikey"))
    }

    @Test
    fun unknownEventShowsTheErrorAndLoadsNoPage() {
        val app = RunningApp.launch("hawks://buy?type=ticket&provider=tm&event=0000000000000000")
        val purchase = openedPurchase(app)

        assertTrue(RunningApp.runUntil { "Could not fetch event details." in RunningApp.texts(purchase) })
        assertEquals(null, loaded(purchase))
    }
}
