/*
 * Runs PrePurchaseBaseFragment inside a Robolectric AppCompatActivity. The fragment's arguments
 * hold a TMPrePurchase and a TMPrePurchaseWebsiteConfiguration keyed by their class names, and a
 * navigation listener records every event that is opened. openAttractionScreen starts the
 * StubServer, commits the fragment and polls until its web view has loaded a URL. The tests then
 * read that URL or hand a tapped event link to the web view client. Because results arrive with
 * delay, idleUntil alternates idling the main looper with real sleeps until a condition holds or a
 * time limit passes.
 */
package com.dranotix.prepurchase

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dranotix.discoveryapi.DISCOVER_US_DOMAIN
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.prepurchase.base.PrePurchaseBaseFragment
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.UpdateLocationInfo
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Discovery browsing through the discovery screen as an app opens it: the attraction of
 * its arguments is looked up on the stand-in server and the screen opens its page on the site; an
 * event link of the page goes to the app (the purchase), not to the web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscoveryScreenTest {

    private val artistPage = "https://$DISCOVER_US_DOMAIN/artist/805902"
    /**
     * Each openEventDetailsPage call appends its entity and event here, so a test can wait for an
     * entry and check that exactly one call arrived.
     */
    private val eventsOpened = mutableListOf<Pair<DiscoveryAbstractEntity?, DiscoveryEvent>>()

    private val navigation = object : TMPrePurchaseNavigationListener {
        override fun openEventDetailsPage(abstractEntity: DiscoveryAbstractEntity?, event: DiscoveryEvent) {
            eventsOpened += abstractEntity to event
        }
        // The location, back and close callbacks do nothing; only opening an event is recorded.
        override fun onDidRequestCurrentLocation(marketDomain: TMMarketDomain, callback: (Location) -> Unit) = Unit
        override fun onDidRequestNativeLocationSelector() = Unit
        override fun onDidUpdateCurrentLocation(marketDomain: TMMarketDomain, location: Location) = Unit
        override fun updateCurrentLocation(callback: (UpdateLocationInfo) -> Unit) = Unit
        override fun onPrePurchaseBackPressed() = Unit
        override fun onPrePurchaseClosed() = Unit
    }

    @After
    fun tearDown() {
        // Koin keeps one global context; stopping it after each test lets the next test start one
        // again instead of failing because one is already running.
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        // The limit is 20 seconds of wall time. On timeout the loop simply ends, so a condition
        // that is still false shows up as a failing assertion afterwards.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock ahead by 50 ms and runs tasks due in that
            // span; the sleep gives other threads real time to deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Opens the screen on the stand-in's attraction and waits for its page. */
    private fun openAttractionScreen(): TMDiscoveryWebView {
        StubServer.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup, so its views are created under a Material
        // theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val screen = PrePurchaseBaseFragment().apply {
            // The screen reads both objects from its arguments using their classes' names as keys.
            arguments = bundleOf(
                TMPrePurchase::class.java.name to TMPrePurchase(discoveryAPIKey = "local"),
                TMPrePurchaseWebsiteConfiguration::class.java.name to TMPrePurchaseWebsiteConfiguration(
                    abstractEntity = DiscoveryAttraction(id = "K8vZ9175BhV"),
                    hostType = TMMarketDomain.US,
                    additionalURLParameters = emptyMap(),
                    internalTestingKeys = emptyMap(),
                ),
            )
            // The listener is assigned before the fragment is added, so it is in place by the time
            // the screen opens an event.
            tmPrePurchaseNavigationListener = navigation
        }
        // commitNow adds the fragment synchronously, so its binding can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val webView = screen.binding.discoveryLayout.discoveryWebView
        // lastLoadedUrl stays null until the web view loads its first page, so this waits for the
        // look-up and the load.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        return webView
    }

    @Test
    fun attractionOfTheArgumentsIsLookedUpAndItsPageOpened() {
        val webView = openAttractionScreen()

        // The host's id of the attraction (its legacy id on the stand-in) names the page.
        assertEquals(artistPage, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun eventLinkOfThePageGoesToTheAppWithTheBrowsedAttraction() {
        val webView = openAttractionScreen()
        val link = Uri.parse("https://$DISCOVER_US_DOMAIN/chicago-hawks-vs-detroit/event/04006157A1B2C3D4")
        val tap = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // A true answer means the client handled the link itself and the web view does not
        // navigate to it; the opened event arrives later, hence the wait below.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap))
        idleUntil { eventsOpened.isNotEmpty() }

        // single() also checks that openEventDetailsPage was called exactly once.
        assertEquals("04006157A1B2C3D4", eventsOpened.single().second.discoveryID)
        assertEquals("US", eventsOpened.single().second.countryCode)
        assertEquals("Chicago Hawks", eventsOpened.single().first?.name)
        // The web view stays on the artist's page.
        assertEquals(artistPage, shadowOf(webView).lastLoadedUrl)
    }
}
