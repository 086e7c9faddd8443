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
import com.dranotix.tickets.signedInTickets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A CMS module's action button on an account manager flow (CMSNavigation): the market's page opens
 * through its sign-in link, the flow's path carried Base64-encoded; a flow about one posting or
 * transfer needs that id. The tickets SDK is the one that the app started (the stand-in's CMS modules have no account
 * manager action, so the action is handed to CMSNavigation as CMSModuleHeaderView hands it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class CMSNavigationTest {

    @Test
    fun accountManagerFlowOpensItsSignInLinkAndNeedsItsId() {
        val app = signedInTickets().application
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") }
        )
        val order = Order("ev-3002", EventSource.HOST, 2, Order.OrderInfo("ord-77002", null, null))
        fun page(flow: NAMWebPageSettings.NAMFlow) = Action.WebPage("", null, flow, valueFromBackend = null, oauthCookieSettingsResponse = null)

        CMSNavigation(app).processAction(page(NAMWebPageSettings.NAMFlow.EDIT_LISTING), order, TicketInfo(null, "PST-3002-1"))

        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.dataString.orEmpty().startsWith("http") }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val link = opened.data!!
        assertTrue(link.toString(), link.toString().startsWith("http://127.0.0.1:8089/am/") && link.path!!.endsWith("/sso"))
        val deepLink = String(Base64.decode(link.encodedQuery!!.substringAfter("deeplink="), Base64.DEFAULT))
        assertTrue(deepLink, deepLink.startsWith("my-events/ev-3002?flow=edit-posting&postingid=PST-3002-1&f_appview=true"))
        assertThrows(IllegalArgumentException::class.java) {
            CMSNavigation(app).processAction(page(NAMWebPageSettings.NAMFlow.CANCEL_TRANSFER), order, TicketInfo(null, null))
        }
    }
}
