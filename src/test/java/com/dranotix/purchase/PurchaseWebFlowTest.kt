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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** Purchase web flow (job 34): the event is looked up and its ticket selection page is loaded, or the HTTP error shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseWebFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    private val site = context.getString(R.string.discovery_custom_domain)

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun load(eventId: String): PurchaseViewModel {
        StubServer.start()
        val auth = runBlocking { TMAuthentication.Builder("team-api-key", "Hawks").build(context).getOrThrow() }
        val cookies = CookieManager.getInstance()
        val viewModel = PurchaseViewModel(
            GetTicketSelectionUrlUseCase(site), TimeDuration(),
            TicketJavaScriptInterfaceImpl(TicketWebViewListenerImpl(UALPageViewMapper(), UALUserActionMapper())),
            TicketUrlHandlers(), SaveMFACookieUseCase(cookies, Dispatchers.IO), SubtitleDateFormatterImpl(),
            MenuDelegateImpl(MenuVisibilityMapper()), Dispatchers.IO, Dispatchers.Main, cookies
        )
        viewModel.onLoad(
            auth, TMPurchase(discoveryAPIKey = "local", environment = TMEnvironment.Beta),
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
