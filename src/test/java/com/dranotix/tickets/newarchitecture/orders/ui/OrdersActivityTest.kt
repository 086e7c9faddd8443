package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.promomodules.ui.PromoModulesWebViewActivity
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The orders screen as the app reaches it (job 31): a jump to an event opens the event tickets screen, which under
 * the stand-in's events redesign (forceEventsDesignVersion v2) hands the event on to OrdersActivity; its scaffold
 * shows the event's tickets with the action bar and opens the bottom sheets over them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h1600dp")
class OrdersActivityTest {

    private fun Activity.shows(vararg texts: String) = RunningApp.runUntil {
        RunningApp.texts(this).let { shown -> texts.all { text -> shown.any { it.contains(text, ignoreCase = true) } } }
    }

    private fun ordersScreen(online: Boolean = false): OrdersActivity = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        if (online) {
            // The CMS modules load only online, and Robolectric's network has no internet capability.
            val connectivity = TicketsSdkKoinContext.koin.get<Context>().getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        // A new install has no events cache; the SDK's Koin keeps an earlier test's file helper (and its files), and
        // the jump would find the event there instead of on the stand-in.
        TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventListResponseBody.TmEvent>>()
            .deleteFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)
        TicketsSDKSingleton.jumpToOrderOrEvent(app, "he-3001", TicketsSDKSingleton.EventIdType.event)
        val eventTickets = Robolectric.buildActivity(EventTicketsView::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(RunningApp.runUntil { shadowOf(eventTickets).peekNextStartedActivity() != null })
        val started = shadowOf(eventTickets).nextStartedActivity
        assertEquals(OrdersActivity::class.java.name, started.component?.className)
        assertTrue(eventTickets.isFinishing)
        Robolectric.buildActivity(OrdersActivity::class.java, started).setup().get()
    }

    @Test
    fun aJumpToAnEventOpensItsOrdersWithTheActionBarAndASheet() {
        val orders = ordersScreen()
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("Hawks vs. Rivermen", "Transfer"))
        // Selling asks which order: the sheet lists the event's one order that can be sold.
        assertTrue(RunningApp.click(orders, "Sell"))
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("1 order", "ord-77001", "Section: 104, Row F: Seat: 7-8"))
    }

    @Test
    fun aPromotionalModuleShowsItsPromotionAndOpensItsPage() {
        // Picasso (the promotion's picture) takes its context from its provider, which the device starts.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val orders = ordersScreen(online = true)

        // The stand-in's CMS gives the event a promotional module, whose data file lists one promotion.
        val modules = { orders.ordersViewModel.uiState.value.eventState.getOrNull()?.cmsModules }
        assertTrue("${RunningApp.texts(orders)} ${modules()}", RunningApp.runUntil {
            ComposeTouch.scroll(orders, 1000f)
            RunningApp.texts(orders).contains("Season tickets 2027")
        })
        assertTrue(RunningApp.click(orders, "Season tickets 2027"))
        val started = shadowOf(orders).nextStartedActivity
        assertEquals(PromoModulesWebViewActivity::class.java.name, started?.component?.className)

        val page = Robolectric.buildActivity(PromoModulesWebViewActivity::class.java, started).setup().get()
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }
        assertTrue(RunningApp.runUntil {
            page.window.decorView.webView()?.let { shadowOf(it).lastLoadedUrl } == "http://127.0.0.1:8089/pages/season-2027.html"
        })
    }
}
