package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.dranotix.presence.SecureEntryFragment
import com.dranotix.presence.SecureEntryViewModel
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.loadedPage
import com.dranotix.tickets.newarchitecture.orders.ui.openedFrom
import com.dranotix.tickets.newarchitecture.orders.ui.webview.orders.OrdersWebViewActivity
import com.dranotix.tickets.signedInTickets
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.transfer.TmxTransferDialogView
import com.lanmefen.widgetFramework.RunningApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The legacy event tickets screen as a member reaches it, when the team's tickets configuration keeps the
 * first events design: a jump to an event (as the SDK's add-ons page makes it) opens EventTicketsView, which finds
 * the event in the member's events and shows its tickets from the stand-in server; a tapped ticket opens its barcode
 * page (the legacy single-ticket pages); the send and sell buttons of its tickets start the transfer dialog
 * and the resale page (in the app's web view); with the add-ons on, the add-ons tab gives the upsell page the event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class EventTicketsViewTest {

    @After
    fun resetServer() = StubServer.reset()

    @Test
    fun jumpToAnEventShowsItsTickets() {
        val activity = legacyEventTickets()
        val list = activity.findViewById<LinearLayout>(R.id.tickets_ll_ticket_list)!!
        val rows = list.children.map { (it as TextView).text.toString() }.toList()
        assertEquals(
            listOf(
                "Hawks vs. Rivermen · Section 104, Row F, Seat 7",
                "Hawks vs. Rivermen · Section 104, Row F, Seat 8",
            ),
            rows,
        )
        // Both tickets rotate, so the save-to-phone banner shows; the jump reports success.
        assertTrue(activity.findViewById<TextView>(R.id.tickets_tv_add_to_phone_banner)!!.isShown)
        assertEquals(
            JumpToOrderOrEventResultType.SUCCESS,
            JumpToOrderEventDelegate.handler.results.replayCache.last().type,
        )
    }

    @Test
    fun aTappedTicketOpensItsBarcodePage() {
        val activity = legacyEventTickets()
        val list = activity.findViewById<LinearLayout>(R.id.tickets_ll_ticket_list)!!
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TmxTicketAccessPagerView::class.java.name, started.component?.className)

        // The second ticket's page, with the rotating barcode drawn from its secure token.
        val pages = Robolectric.buildActivity(TmxTicketAccessPagerView::class.java, started).setup().get()
        val token = "eyJyb3RhdGluZ1Rva2VuIjoiUlQtMzAwMS0yIiwiZXZlbnRLZXkiOiJlay0zMDAxIiwiY3VzdG9tZXJLZXkiOiJjay0zMDAxIn0="
        val barcode = {
            pages.supportFragmentManager.fragments.filterIsInstance<TmxTicketBarcodeView>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SecureEntryFragment>().firstOrNull()
                ?.let { ViewModelProvider(it, SecureEntryViewModel.factory)[token, SecureEntryViewModel::class.java].uiState.value }
        }
        val shown = RunningApp.runUntil {
            RunningApp.texts(pages).containsAll(listOf("Hawks vs. Rivermen · Section 104, Row F, Seat 8", "2 / 2")) &&
                barcode()?.bitmap != null
        }
        assertTrue("${RunningApp.texts(pages)} ${barcode()}", shown)
        assertEquals("ck-3001", barcode()!!.customerKey)
    }

    @Test
    fun theSendAndSellButtonsStartTheTransferAndTheResale() {
        val activity = legacyEventTickets()
        // Both tickets of the stand-in can be transferred and posted: send and sell show, the other actions don't.
        val send = activity.findViewById<android.view.View>(R.id.tickets_btn_send_tickets)!!
        assertTrue(send.isShown && activity.findViewById<android.view.View>(R.id.tickets_btn_sell_tickets)!!.isShown)
        assertFalse(activity.findViewById<android.view.View>(R.id.tickets_btn_more_options)!!.isShown)

        send.performClick()
        val listView = activity.supportFragmentManager.fragments.filterIsInstance<EventTicketsListView>().single()
        val dialogShown = RunningApp.runUntil {
            listView.childFragmentManager.fragments.filterIsInstance<TmxTransferDialogView>().any { it.isAdded }
        }
        assertTrue(dialogShown)

        activity.findViewById<android.view.View>(R.id.tickets_btn_sell_tickets)!!.performClick()
        // The resale page opens in the app's web view, which holds its cookie.
        val resale = loadedPage(openedFrom(activity, OrdersWebViewActivity::class.java))
        assertTrue(resale, resale.contains("/order/ord-77001/sell"))
        assertTrue(CookieManager.getInstance().getCookie(resale).orEmpty().contains("locale="))
    }

    @Test
    fun theAddOnsTabGivesTheUpsellPageTheEventAndItsQuantity() {
        val activity = legacyEventTickets(addOns = true)
        assertTrue(RunningApp.click(activity, "Add-ons"))
        var addOns: EventTicketsAddOnsView? = null
        var webView: WebView? = null
        assertTrue(RunningApp.runUntil {
            addOns = activity.supportFragmentManager.fragments.filterIsInstance<EventTicketsAddOnsView>().firstOrNull { it.view != null }
            webView = addOns?.view?.findViewById<WebView>(R.id.tickets_add_ons_webview)
            webView?.let { shadowOf(it).webViewClient is AddOnsWebViewClient } == true
        })
        // The page runs the script that the view model builds from the event and its two tickets.
        assertEquals("http://127.0.0.1:8089/upsell/index.html", shadowOf(webView!!).lastLoadedUrl)
        assertTrue(webView!!.settings.javaScriptEnabled)
        val script = addOns!!.eventTicketsAddOnsViewModel.uiState.value.script.orEmpty()
        assertTrue(script, script.contains("\"eventName\":\"Hawks vs. Rivermen\"") && script.contains("\"quantity\":2"))
    }
}

/**
 * The event tickets screen of the stand-in's first event, its tickets listed: the member signed in from Home's
 * Tickets item to a team whose tickets configuration (served per team by the stand-in, here put in place of its
 * file) keeps the first events design, then a jump to the event as the SDK's add-ons page makes it. With [addOns],
 * the configuration turns the add-ons on and the member's events allow them, so the screen shows its two tabs for the
 * event that the events list has cached.
 */
internal fun legacyEventTickets(addOns: Boolean = false): EventTicketsView {
    StubServer.start()
    val config = "auth/config/_/_/clientconfig.json"
    StubServer.putFile(config, File(StubServer.dataDir, config).readText().replace(Regex("(\"forceEventsDesignVersion\": )\"v2\""), "$1\"v1\"")
        .replace("\"upsellAddOnsEnabled\": \"false\"", "\"upsellAddOnsEnabled\": \"$addOns\""))
    if (addOns) {
        val events = "tickets/events.json"
        StubServer.putFile(events, File(StubServer.dataDir, events).readText().replace("\"source\": \"HOST\",", "\"source\": \"HOST\", \"disableAddOn\": false,"))
    }
    val tickets = signedInTickets()
    // The tabs show for an event that the jump finds in the events list's cache: the list shown first.
    if (addOns) check(RunningApp.runUntil { RunningApp.texts(tickets).any { it.contains("Hawks vs. Rivermen", ignoreCase = true) } }) { "no events listed" }
    TicketsSDKSingleton.jumpToOrderOrEvent(tickets.applicationContext, "he-3001", TicketsSDKSingleton.EventIdType.event)
    val started: Intent = generateSequence { shadowOf(tickets.application).nextStartedActivity }
        .first { it.component?.className == EventTicketsView::class.java.name }
    val activity = Robolectric.buildActivity(EventTicketsView::class.java, started).setup().get()
    // With the tabs, the list is there once the pager has laid out its first page.
    check(RunningApp.runUntil { (activity.findViewById<LinearLayout>(R.id.tickets_ll_ticket_list)?.childCount ?: 0) > 0 }) { "no tickets listed" }
    return activity
}
