package com.dranotix.prepurchase

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dranotix.discoveryapi.DISCOVER_US_DOMAIN
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.prepurchase.base.PrePurchaseBaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Discovery browsing (job 34) through the discovery screen as an app opens it: the attraction of
 * its arguments is looked up on the stand-in server and the screen opens its page on the site.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscoveryScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun attractionOfTheArgumentsIsLookedUpAndItsPageOpened() {
        StubServer.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val screen = PrePurchaseBaseFragment().apply {
            arguments = bundleOf(
                TMPrePurchase::class.java.name to TMPrePurchase(discoveryAPIKey = "local"),
                TMPrePurchaseWebsiteConfiguration::class.java.name to TMPrePurchaseWebsiteConfiguration(
                    abstractEntity = DiscoveryAttraction(id = "K8vZ9175BhV"),
                    hostType = TMMarketDomain.US,
                    additionalURLParameters = emptyMap(),
                    internalTestingKeys = emptyMap(),
                ),
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val webView = screen.binding.discoveryLayout.discoveryWebView

        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // The host's id of the attraction (its legacy id on the stand-in) names the page.
        assertEquals("https://$DISCOVER_US_DOMAIN/artist/805902", shadowOf(webView).lastLoadedUrl)
    }
}
