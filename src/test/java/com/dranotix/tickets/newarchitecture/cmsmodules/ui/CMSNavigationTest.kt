package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.util.Base64
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Action
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TicketInfo
import com.dranotix.tickets.startTicketsSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A CMS module's action button on an account manager flow (CMSNavigation): the market's page opens
 * through its sign-in link, the flow's path carried Base64-encoded; a flow about one posting or
 * transfer needs that id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMSNavigationTest {

    @Test
    fun accountManagerFlowOpensItsSignInLinkAndNeedsItsId() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") }
        )
        val order = Order("ev-3002", EventSource.HOST, 2, Order.OrderInfo("ord-77002", null, null))
        fun page(flow: NAMWebPageSettings.NAMFlow) = Action.WebPage("", null, flow, valueFromBackend = null, oauthCookieSettingsResponse = null)

        CMSNavigation(app).processAction(page(NAMWebPageSettings.NAMFlow.EDIT_LISTING), order, TicketInfo(null, "PST-3002-1"))

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val link = opened.data!!
        assertTrue(link.toString(), link.toString().startsWith("http://127.0.0.1:8089/am/") && link.path!!.endsWith("/sso"))
        val deepLink = String(Base64.decode(link.encodedQuery!!.substringAfter("deeplink="), Base64.DEFAULT))
        assertTrue(deepLink, deepLink.startsWith("my-events/ev-3002?flow=edit-posting&postingid=PST-3002-1&f_appview=true"))
        assertThrows(IllegalArgumentException::class.java) {
            CMSNavigation(app).processAction(page(NAMWebPageSettings.NAMFlow.CANCEL_TRANSFER), order, TicketInfo(null, null))
        }
        Unit
    }
}
