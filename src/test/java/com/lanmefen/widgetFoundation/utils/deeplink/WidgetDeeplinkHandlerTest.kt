/*
 * Tests widget deep-link dispatch on an activity that Robolectric builds. Each test registers
 * handlers on the configurator's shared list, passes a link to handleWidgetDeepLink, and checks
 * which handler, or the navigator's flow, received it. The list is global state, so it is emptied
 * both before and after every test.
 */
package com.lanmefen.widgetFoundation.utils.deeplink

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundation.config.DeeplinkHandler
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Deep-link dispatch: the registered handlers in order, then the navigator's flow as fallback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetDeeplinkHandlerTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity, created
     * and resumed by setup().
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Only this test's handlers: the running app of earlier tests registered its own. */
    @Before
    @After
    fun clearHandlers() {
        WidgetFoundationConfigurator.getDeeplinkHandlers().clear()
    }

    @Test
    fun registeredHandlerThatAcceptsTheLinkGetsIt() {
        val seen = mutableListOf<String>()
        // Returning false declines the link so that dispatch moves on. Both handlers record the
        // host, which shows the order they were called in.
        WidgetFoundationConfigurator.registerDeeplinkHandler(DeeplinkHandler { _, uri -> seen += "first ${uri.host}"; false })
        WidgetFoundationConfigurator.registerDeeplinkHandler(DeeplinkHandler { _, uri -> seen += "second ${uri.host}"; uri.host == "story" })

        activity.handleWidgetDeepLink(Uri.parse("app://story?id=42"))

        // The first handler declined, so the second was asked too. The list shows both calls in
        // registration order.
        assertEquals(listOf("first story", "second story"), seen)
    }

    @Test
    fun linkNoHandlerAcceptsGoesToTheNavigatorFlow() = runBlocking {
        WidgetFoundationConfigurator.registerDeeplinkHandler(DeeplinkHandler { _, _ -> false })
        var received: Uri? = null
        // UNDISPATCHED runs the collector until it suspends inside first(), so it is already
        // collecting before the link is sent.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { received = NavigatorUtils.deeplinkFlow.first() }

        activity.handleWidgetDeepLink(Uri.parse("app://unknown/path"))
        // Runs the work the dispatch posted to the main looper, so the link can reach the
        // collector before join waits on it.
        shadowOf(Looper.getMainLooper()).idle()
        // join returns once first() has taken one link, so received is set before the assertion.
        collector.join()

        assertEquals(Uri.parse("app://unknown/path"), received)
    }

    @Test
    fun emptyLinkReachesNoHandler() {
        var called = false
        // This handler accepts every link, so any call at all would set the flag.
        WidgetFoundationConfigurator.registerDeeplinkHandler(DeeplinkHandler { _, _ -> called = true; true })

        // Uri.EMPTY has no scheme, host or path.
        activity.handleWidgetDeepLink(Uri.EMPTY)

        assertTrue(!called)
    }
}
