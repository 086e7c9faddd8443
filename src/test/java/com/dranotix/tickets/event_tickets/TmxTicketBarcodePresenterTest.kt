/*
 * Opens the legacy event tickets screen against the stub server with one ticket whose delivery is
 * delayed and goes by mail, taps it, and checks the barcode pager it starts: the ticket's title
 * and a mail-delivery message show, no SecureEntryFragment sits under any barcode view, and no
 * "not ready" text appears. The server is reset after each test.
 */
package com.dranotix.tickets.event_tickets

import android.widget.LinearLayout
import com.dranotix.presence.SecureEntryFragment
import com.dranotix.tickets.R
import com.lanmefen.widgetFramework.RunningApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The barcode page's rules (TmxTicketBarcodePresenter): what a ticket that can't be scanned shows instead of a barcode. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TmxTicketBarcodePresenterTest {

    @After
    fun resetServer() = StubServer.reset()

    @Test
    fun aTicketDeliveredByAServiceNamesItEvenWhenDelayedAndShowsNoBarcode() {
        // The event's one ticket goes by mail, its delivery delayed.
        val ticket = """{"mTicketId":"tk-9","mEventName":"Hawks vs. Rivermen","mSectionLabel":"110","mRowLabel":"C","seat_label":"2",
            "mOrderId":"ord-77001","ticket_source":"HOST","transferStatusString":"AVAILABLE","postingStatusString":"AVAILABLE",
            "render_status":"AVAILABLE","mDeliveryServiceType":"MAIL","delivery":{"status":"DELAYED","secure_token":"100200300409","type":"MOBILE"}}"""
        StubServer.start()
        // The event's tickets file is replaced before legacyEventTickets jumps to he-3001, so the
        // list holds only this ticket.
        StubServer.putFile("tickets/events/he-3001.json", """{"tickets":[$ticket]}""")
        val screen = legacyEventTickets()
        screen.findViewById<LinearLayout>(R.id.tickets_ll_ticket_list)!!.getChildAt(0).performClick()

        // The pager is built from the intent the tap started, since Robolectric records the start
        // without launching it.
        val pages = Robolectric.buildActivity(TmxTicketAccessPagerView::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val shown = RunningApp.runUntil {
            RunningApp.texts(pages).containsAll(listOf("Hawks vs. Rivermen · Section 110, Row C, Seat 2", "These tickets are delivered by MAIL."))
        }
        assertTrue(RunningApp.texts(pages).toString(), shown)
        val entry = pages.supportFragmentManager.fragments.filterIsInstance<TmxTicketBarcodeView>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SecureEntryFragment>()
        // Empty means no barcode is drawn, although the delivery carries a secure token.
        assertTrue(entry.isEmpty())
        assertTrue(RunningApp.texts(pages).none { it.contains("not ready") })
    }
}
