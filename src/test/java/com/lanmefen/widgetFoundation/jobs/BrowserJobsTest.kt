package com.lanmefen.widgetFoundation.jobs

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.ui.vzecommerce.VzEcommerceBrowserActivity
import com.lanmefen.widgetFramework.ui.weblink.VzWeblinkBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Run as the start command runs it: the in-app browser, and the e-commerce and web-link browsers
 * (the same browser screen as activities of their own), each opening its page of the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class BrowserJobsTest {

    /**
     * Page on the local server at port 8089; the loaded URL must equal this string exactly.
     */
    private val page = "http://127.0.0.1:8089/pages/story.html?id=s4001"

    /**
     * Null while the activity has no view with R.id.webview, so the wait conditions can poll
     * before the browser is laid out.
     */
    private fun webView(activity: Activity): WebView? = activity.findViewById(R.id.webview)

    @Test
    fun webviewLinkOpensThePageInTheInAppBrowser() {
        // The page URL is encoded so that its own ? and = stay inside the url parameter of the
        // start link.
        val home = RunningApp.launch("hawks://webview?url=" + Uri.encode(page))

        // Both conditions must hold together: the shown fragment is the browser, and its WebView
        // has loaded some URL. assertTrue fails if runUntil gives up first.
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is BrowserFragment && webView(home)?.let { shadowOf(it).lastLoadedUrl } != null })
        assertEquals(page, shadowOf(webView(home)).lastLoadedUrl)
    }

    @Test
    fun ecommerceLinkOpensThePageWithTheSignedInUsersToken() {
        // launchSignedIn gives the app a signed-in user; that user's token is expected as a Bearer
        // Authorization header on the page load.
        val home = RunningApp.launchSignedIn("hawks://vzcommerce?sso=evdera&link=$page")
        try {
            val browser = StartedScreens.awaitStarted(home, VzEcommerceBrowserActivity::class.java)

            assertNotNull(browser)
            // awaitStarted has only just built the activity, so its WebView may load after more
            // main-looper work; this waits for that load.
            RunningApp.runUntil { shadowOf(webView(browser!!)).lastLoadedUrl != null }
            val web = shadowOf(webView(browser!!))
            assertEquals(page, web.lastLoadedUrl)
            // The header map's text is the failure message, so a failing run shows which headers
            // were sent instead.
            assertTrue(web.lastAdditionalHttpHeaders.toString(), web.lastAdditionalHttpHeaders["Authorization"]?.startsWith("Bearer ") == true)
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun ecommerceLinkToAnotherHostOpensThePageWithoutTheToken() {
        // A host other than the local server, used to check that the token is not sent there.
        val shop = "https://shop.example.com/cart"
        val home = RunningApp.launchSignedIn("hawks://vzcommerce?sso=evdera&link=$shop")
        try {
            val browser = StartedScreens.awaitStarted(home, VzEcommerceBrowserActivity::class.java)

            assertNotNull(browser)
            RunningApp.runUntil { shadowOf(webView(browser!!)).lastLoadedUrl != null }
            val web = shadowOf(webView(browser!!))
            assertEquals(shop, web.lastLoadedUrl)
            // The Authorization header must be absent altogether, not merely empty, for the other
            // host.
            assertNull(web.lastAdditionalHttpHeaders.toString(), web.lastAdditionalHttpHeaders["Authorization"])
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun weblinkOpensThePageWithItsHeaders() {
        // Parameters after link, such as X-Source=app, are expected to reach the loaded page as
        // request headers.
        val home = RunningApp.launch("hawks://launchWeblink?link=" + Uri.encode(page) + "&X-Source=app")
        val browser = StartedScreens.awaitStarted(home, VzWeblinkBrowserActivity::class.java)

        assertNotNull(browser)
        RunningApp.runUntil { shadowOf(webView(browser!!)).lastLoadedUrl != null }
        val web = shadowOf(webView(browser!!))
        assertEquals(page, web.lastLoadedUrl)
        assertEquals("app", web.lastAdditionalHttpHeaders["X-Source"])
    }
}
