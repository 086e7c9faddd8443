package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.util.Base64
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A CMS module's action button on an account manager flow (CMSNavigation), as the orders screen shows it: the
 * stand-in's CMS gives the event a module whose "More ticket actions" button opens the market's page through its
 * sign-in link, the flow's path (the event's more-links page) carried Base64-encoded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class CMSNavigationTest {

    @Test
    fun accountManagerFlowOpensItsSignInLink() {
        val orders = openedOrders("HAWKS VS. NORTHERN LIGHTS")
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(orders.packageManager).addActivityIfNotPresent(browser)
        shadowOf(orders.packageManager).addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") }
        )
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil {
            ComposeTouch.scroll(orders, 1000f)
            RunningApp.texts(orders).contains("More ticket actions")
        })
        assertTrue(RunningApp.click(orders, "More ticket actions"))

        val opened = generateSequence { shadowOf(orders).nextStartedActivity }.first { it.dataString.orEmpty().startsWith("http") }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val link = opened.data!!
        assertTrue(link.toString(), link.toString().startsWith("http://127.0.0.1:8089/am/") && link.path!!.endsWith("/sso"))
        val deepLink = String(Base64.decode(link.encodedQuery!!.substringAfter("deeplink="), Base64.DEFAULT))
        assertTrue(deepLink, deepLink.startsWith("my-events/he-3002?flow=more-links&f_appview=true"))
    }
}
