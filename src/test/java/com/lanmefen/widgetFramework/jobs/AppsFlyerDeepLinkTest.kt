package com.lanmefen.widgetFramework.jobs

import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.internal.AFb1vSDK
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * AppsFlyer's deep links, as the start joins them: the framework's init starts AppsFlyer, and a deep link that
 * AppsFlyer's server answers (which the SDK hands to the listener the app registered) opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AppsFlyerDeepLinkTest {

    @Test
    fun foundDeepLinkOpensItsScreen() {
        val app = RunningApp.launch("hawks://home")
        // Where the SDK keeps the app's deep-link listener, and hands it its server's answer (as its DDL request does).
        val links = (AppsFlyerLib.getInstance() as AFb1vSDK).AFInAppEventType().afErrorLog()
        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is HomeFragment && links.valueOf != null })

        links.AFInAppEventType(DeepLinkResult(null, null))
        RunningApp.waitSteps(10)
        assertTrue(RunningApp.shown(app) is HomeFragment)
        assertFalse(app.isFinishing)

        links.AFInAppEventType(DeepLinkResult(DeepLink.AFInAppEventType(JSONObject("""{"deep_link_value":"hawks://schedule","is_deferred":true}""")), null))
        assertNotNull(app.awaitScreen<NhlScheduleFragment>("Sandbar Breakers"))
    }
}
