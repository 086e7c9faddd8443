package com.dranotix.tickets.event_tickets

import android.content.Intent
import com.dranotix.presence.SecureEntryFragment
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.startTicketsSdk
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The barcode page's rules (TmxTicketBarcodePresenter): what a ticket that can't be scanned shows instead of a barcode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxTicketBarcodePresenterTest {

    @Test
    fun aTicketDeliveredByAServiceNamesItEvenWhenDelayedAndShowsNoBarcode() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        val ticket = """{"mTicketId":"tk-9","mEventName":"Hawks vs. Rivermen","mSectionLabel":"110","mRowLabel":"C","seat_label":"2",
            "transferStatusString":"AVAILABLE","postingStatusString":"AVAILABLE","render_status":"AVAILABLE","mDeliveryServiceType":"MAIL",
            "delivery":{"status":"DELAYED","secure_token":"100200300409","type":"MOBILE"}}"""
        val tickets = TmxEventTicketsResponseBody.fromJson("""{"tickets":[$ticket]}""")!!.tickets!!
        TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>()
            .storeLatestDataToLocalFile(tickets, "barcode_rules.ser")

        val pages = Robolectric.buildActivity(
            TmxTicketAccessPagerView::class.java,
            Intent(app, TmxTicketAccessPagerView::class.java).putExtra(TmxConstants.Tickets.EVENT_TICKETS, "barcode_rules.ser")
        ).setup().get()
        val shown = RunningApp.runUntil {
            RunningApp.texts(pages).containsAll(listOf("Hawks vs. Rivermen · Section 110, Row C, Seat 2", "These tickets are delivered by MAIL."))
        }
        assertTrue(RunningApp.texts(pages).toString(), shown)
        val entry = pages.supportFragmentManager.fragments.filterIsInstance<TmxTicketBarcodeView>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SecureEntryFragment>()
        assertTrue(entry.isEmpty())
        assertTrue(RunningApp.texts(pages).none { it.contains("not ready") })
    }
}
