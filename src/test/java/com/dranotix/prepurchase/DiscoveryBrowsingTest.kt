/*
 * Inflates the discovery web view layout in a MaterialComponents-themed context, attaches a
 * DiscoveryListener to its TMDiscoveryWebView and loads an artist page on a custom domain. After
 * the main looper is idled, the test checks the state the listener received and the URL the shadow
 * web view recorded. It then turns scrolling off through the binding.
 */
package com.dranotix.prepurchase

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.util.getDiscoveryState
import com.dranotix.prepurchase.util.setScrollBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Discovery browsing: the discovery screen's web view opens a page of the browsed site and reports what it is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscoveryBrowsingTest {

    @Test
    fun artistPageOfTheSiteIsLoadedAndReported() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val binding = FragmentDiscoveryWebViewBinding.inflate(LayoutInflater.from(context))
        val webView = binding.discoveryLayout.discoveryWebView
        val listener = DiscoveryListener()
        webView.setListener(listener)
        // The custom domain and its BrowsingDiscovery state are set before the load, so the page's
        // URL lies on the domain the view browses.
        webView.setCustomDomain("http://127.0.0.1:8089", TMDiscoveryState.BrowsingDiscovery)

        val url = "http://127.0.0.1:8089/chicago-hawks-tickets/artist/805902"
        // getDiscoveryState derives the state from the URL; here an /artist/ path is expected to
        // give BrowsingArtistDetailsPage.
        webView.loadICCPPage(url, url.getDiscoveryState())
        // Idling runs whatever the load posted to the main looper, so the listener's value is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TMDiscoveryState.BrowsingArtistDetailsPage to url, listener.discoveryStateLiveData.value!!.peekContent())
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        binding.setScrollBehavior(false)
        // setScrollBehavior(false) is expected to turn off nested scrolling on this web view.
        assertFalse(webView.isNestedScrollingEnabled)
    }
}
