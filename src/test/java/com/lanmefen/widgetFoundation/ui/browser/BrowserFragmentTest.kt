/*
 * Hosts BrowserFragment in a bare AppCompatActivity and inspects its WebView through Robolectric's
 * shadow: the last URL loaded, and how the installed WebViewClient handles navigation requests.
 * The url given to newInstance arrives URL-encoded, and the fragment must decode it before
 * loading. A PDF link must load through a document viewer URL that carries the original address,
 * encoded, as its url parameter. Navigations are tested by calling shouldOverrideUrlLoading
 * directly with a request built by hand.
 */
package com.lanmefen.widgetFoundation.ui.browser

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFoundationFramework.databinding.VstActivityWebBrowserBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The in-app browser: opens the given page with the app configuration it was given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserFragmentTest {

    private fun open(url: String, appConfiguration: AppConfiguration? = null): BrowserFragment {
        // setup takes the activity to resumed, so the fragment added below attaches, creates its
        // view and loads at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AlertDialogThemeLight)
        val fragment = BrowserFragment.newInstance("", url, appConfiguration = appConfiguration) as BrowserFragment
        // commitNow runs the transaction synchronously, so requireView works as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun loadsTheDecodedUrlWithThePassedConfiguration() {
        val fragment = open(
            "https%3A%2F%2F127.0.0.1%3A8089%2Fnews%3Fid%3D1",
            AppConfiguration.VenueApp(appLogo = "https://127.0.0.1:8089/logo.png")
        )

        val webView = VstActivityWebBrowserBinding.bind(fragment.requireView()).webview
        assertEquals("https://127.0.0.1:8089/news?id=1", shadowOf(webView).lastLoadedUrl)
        assertEquals("https://127.0.0.1:8089/logo.png", fragment.viewModel.toolbarConfig.appLogoUrl)
    }

    @Test
    fun pdfGoesThroughTheDocumentViewer() {
        val fragment = open("https://127.0.0.1:8089/terms.pdf")

        val webView = VstActivityWebBrowserBinding.bind(fragment.requireView()).webview
        // The PDF address is percent-encoded into the viewer's url parameter, with : becoming %3A
        // and / becoming %2F.
        assertEquals(
            "https://drive.google.com/viewerng/viewer?embedded=true&url=https%3A%2F%2F127.0.0.1%3A8089%2Fterms.pdf",
            shadowOf(webView).lastLoadedUrl
        )
    }

    /**
     * A minimal request for driving the client by hand; only the URL and the main-frame flag vary
     * between tests.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun aFrameNavigationLeavesThePageShown() {
        val fragment = open("https%3A%2F%2F127.0.0.1%3A8089%2Fnews%3Fid%3D1")

        val webView = VstActivityWebBrowserBinding.bind(fragment.requireView()).webview
        // false leaves the load to the WebView itself, so lastLoadedUrl must still be the first
        // page.
        val overridden = shadowOf(webView).webViewClient
            .shouldOverrideUrlLoading(webView, request("https://127.0.0.1:8089/frame.html", mainFrame = false))
        assertFalse(overridden)
        assertEquals("https://127.0.0.1:8089/news?id=1", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anIntentLinkOpensItsTarget() {
        val fragment = open("https%3A%2F%2F127.0.0.1%3A8089%2Fnews%3Fid%3D1")

        val webView = VstActivityWebBrowserBinding.bind(fragment.requireView()).webview
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(
            webView,
            request("intent://details?id=com.example.app#Intent;scheme=market;package=com.android.vending;end", mainFrame = true)
        )
        assertEquals("market://details?id=com.example.app", shadowOf(fragment.requireActivity()).nextStartedActivity.dataString)
    }
}
