/*
 * Runs the framework's setup on the test application, sends a deep link into a bare activity and
 * checks which fragment fills its container. HostActivity supplies only that container. The
 * handler that setup registers stays in the configurator's global list, so the list is emptied
 * after the test.
 */
package com.lanmefen.widgetFramework

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alnovex.testutil.standIn
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.ui.about.VstAboutFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Once the application has set up the framework, a widget deep link reaches
 * the framework's handler, which opens the screen of its host in the activity's container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FrameworkTestApplication::class)
class FrameworkDeepLinkTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container takes the framework's own id, which is also the id the assertion looks
            // the fragment up by.
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
    }

    @After
    fun clearHandlers() {
        WidgetFoundationConfigurator.getDeeplinkHandlers().clear()
    }

    @Test
    fun aboutLinkOpensTheAboutScreen() {
        standIn()
        // Setup must come before the link is sent, because the link only reaches the framework's
        // handler once the framework is set up.
        WidgetFwkConfigurator.initializeWidgetFwk(RuntimeEnvironment.getApplication(), "production", "release")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        activity.handleWidgetDeepLink(Uri.parse("app://about"))
        // The fragment transaction is posted to the main looper, so idling runs it before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is VstAboutFragment)
    }
}
