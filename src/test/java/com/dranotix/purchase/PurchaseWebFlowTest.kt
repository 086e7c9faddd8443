package com.dranotix.purchase

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.R
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.internal.ui.ticket.PurchaseViewModel
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatterImpl
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegateImpl
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterfaceImpl
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketWebViewListenerImpl
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Purchase web flow (job 34): the event is looked up and its ticket selection page is loaded, or the HTTP error shown,
 * with the sign-in client that the app's tickets screen built. Nothing in the app opens the purchase flow yet, so the
 * test builds its view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class PurchaseWebFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    private val site = context.getString(R.string.discovery_custom_domain)

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun load(eventId: String): PurchaseViewModel {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") })
        openedTickets(home)
        var auth: TMAuthentication? = null
        assertTrue(RunningApp.runUntil { auth = TicketsSDKSingleton.getTMAuthentication(); auth != null })
        val cookies = CookieManager.getInstance()
        val viewModel = PurchaseViewModel(
            GetTicketSelectionUrlUseCase(site), TimeDuration(),
            TicketJavaScriptInterfaceImpl(TicketWebViewListenerImpl(UALPageViewMapper(), UALUserActionMapper())),
            TicketUrlHandlers(), SaveMFACookieUseCase(cookies, Dispatchers.IO), SubtitleDateFormatterImpl(),
            MenuDelegateImpl(MenuVisibilityMapper()), Dispatchers.IO, Dispatchers.Main, cookies
        )
        viewModel.onLoad(
            auth!!, TMPurchase(discoveryAPIKey = "local", environment = TMEnvironment.Beta),
            TMPurchaseWebsiteConfiguration(eventId = eventId, hostType = TMMarketDomain.US),
            null, null, null, null, null,
            TMDiscoveryAPI(apiKey = "local").apply { setContext(context) }, AnalyticsAppIDs(), WebView(context)
        )
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.loadUrlLiveData.value != null || viewModel.loadUrlHttpErrorLiveData.value != null ||
                viewModel.errorLiveData.value != null) return viewModel
            Thread.sleep(50)
        }
        return viewModel
    }

    @Test
    fun eventPageIsLoadedWithTheEventAsTitle() {
        val viewModel = load("04006157A1B2C3D4")
        val url = viewModel.loadUrlLiveData.value!!
        assertTrue(url, url.startsWith("$site/event/04006157A1B2C3D4?"))
        assertTrue(url, url.contains("f_appviewglobal=true"))
        assertEquals("Chicago Hawks vs. Detroit Wings", viewModel.titleLiveData.value)
    }

    @Test
    fun unknownEventShowsTheErrorAndLoadsNoPage() {
        val viewModel = load("0000000000000000")
        assertEquals("Could not fetch event details.", viewModel.errorLiveData.value?.message)
        assertEquals(null, viewModel.loadUrlLiveData.value)
    }
}
