package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.core.view.allViews
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.webview.orders.OrdersWebViewActivity
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The activity of [type] that [from] started, created and shown. */
fun <T : Activity> openedFrom(from: Activity, type: Class<T>): T {
    var started: Intent? = null
    val others = mutableListOf<Intent>()
    check(RunningApp.runUntil {
        started = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name || !others.add(it) }
        started != null
    }) { "${type.simpleName} did not open; started: $others" }
    return Robolectric.buildActivity(type, started).setup().get()
}

/**
 * The orders screen as a member opens it: signed in on the tickets screen, the [event] (Hawks vs. Rivermen) tapped in the
 * events list; under the stand-in's events redesign (forceEventsDesignVersion v2) the event tickets screen hands the
 * event on to OrdersActivity, which loads the event and its tickets.
 */
fun openedOrders(event: String = "HAWKS VS. RIVERMEN"): OrdersActivity {
    val tickets = signedInTickets()
    check(RunningApp.runUntil { RunningApp.click(tickets, event) }) { "no event in ${RunningApp.texts(tickets)}" }
    val eventTickets = openedFrom(tickets, EventTicketsView::class.java)
    return openedFrom(eventTickets, OrdersActivity::class.java).also { orders ->
        check(eventTickets.isFinishing)
        // Its actions need the event's tickets, which the screen loads after the event.
        check(RunningApp.runUntil { orders.ordersViewModel.uiState.value.legacyDataState is ContentState.Data }) { "no tickets loaded" }
    }
}

/** The page that the web view of [activity] has loaded. */
fun loadedPage(activity: Activity): String {
    var page: String? = null
    check(RunningApp.runUntil {
        RunningApp.measure(activity.window.decorView)
        page = activity.window.decorView.allViews.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
        page != null
    }) { "no page loaded" }
    return page!!
}

fun Activity.shows(vararg texts: String) = RunningApp.runUntil {
    RunningApp.texts(this).let { shown -> texts.all { text -> shown.any { it.contains(text, ignoreCase = true) } } }
}

/**
 * The orders screen as a member reaches it from the events list: its scaffold shows the event's orders with
 * their tickets and the action bar, loaded by the screen's OrdersViewModel, and opens the bottom sheets over them;
 * Sell, then the order chosen in its selector, opens that order's resale page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class OrdersActivityTest {

    @Test
    fun aTappedEventOpensItsOrdersWithTheActionBarAndSellsAnOrder() {
        val orders = openedOrders()
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("Hawks vs. Rivermen", "× 2", "Transfer", "Sell"))
        // The event's one order with its two tickets; both can be transferred and sold.
        val item = (orders.ordersViewModel.uiState.value.eventState as ContentState.Data).value
        assertEquals(listOf("ord-77001"), item.orders.map { it.id })
        assertEquals("Section: 104, Row F: Seat: 7-8", item.orders.single().seatLocation)
        assertEquals(2, item.orders.single().tickets.size)
        val bar = item.actionBarState as FloatingActionBarState.TransferSellUpgrade
        assertEquals(listOf(true, true, false), listOf(bar.transferButtonState.enabled, bar.sellButtonState.enabled, bar.upgradeButtonState.visible))
        // Selling asks which order: the sheet lists the event's one order that can be sold.
        assertTrue(RunningApp.click(orders, "Sell"))
        assertTrue(RunningApp.texts(orders).toString(), orders.shows("1 order", "ord-77001", "Section: 104, Row F: Seat: 7-8"))
        // Choosing it opens the order's resale page of the market's web site, at the order's encoded id, in the app's web view.
        assertTrue(RunningApp.click(orders, "Order #ord-77001"))
        val sell = loadedPage(openedFrom(orders, OrdersWebViewActivity::class.java))
        assertTrue(sell, sell.matches(Regex("http://127.0.0.1:8089/web/.*/order/enc-77001/sell\\?.*")))
    }

    @Test
    fun aPromotionalModuleShowsItsPromotionAndOpensItsPage() {
        val orders = openedOrders()

        // The stand-in's CMS gives the event a promotional module, whose data file lists one promotion.
        val modules = { orders.ordersViewModel.uiState.value.eventState.getOrNull()?.cmsModules }
        assertTrue("${RunningApp.texts(orders)} ${modules()}", RunningApp.runUntil {
            ComposeTouch.scroll(orders, 1000f)
            RunningApp.texts(orders).contains("Season tickets 2027")
        })
        assertTrue(RunningApp.click(orders, "Season tickets 2027"))
        // The promotion is flagged openInExternalBrowser, so its page opens in a custom tab of the browser.
        var page: Intent? = null
        assertTrue(RunningApp.runUntil {
            page = generateSequence { shadowOf(orders).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        })
        assertEquals("http://127.0.0.1:8089/pages/season-2027.html", page!!.dataString)
    }
}
