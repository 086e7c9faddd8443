package com.dranotix.tickets.newarchitecture.ticketdetails

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import com.dranotix.presence.SecureEntryViewModel
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.orders.data.local.EventSecureTicketsLocalManager
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsScaffold
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsViewModel
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Ticket details (job 32): the screen that the orders screen opens for an event (its host hands the event to the
 * view model) pages the tickets kept for the barcode view and draws the first ticket's rotating barcode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketDetailsPagerTest {

    @Test
    fun pagerShowsTheFirstTicketWithItsBarcode() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        val server = StubServer.start().trimEnd('/')
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!
            .events.first { it.mGlobalEventId == "ge-3001" }
        val tickets = TmxEventTicketsResponseBody.fromJson(URL("$server/tickets/events/ev-3001/tickets.json").readText())!!.tickets!!
        TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>()
            .storeLatestDataToLocalFile(tickets, EventSecureTicketsLocalManager.TICKETS_FOR_BARCODE_VIEW)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var model: TicketDetailsViewModel? = null
        activity.setContent {
            TicketsSDKTheme {
                model = koinViewModel()
                LaunchedEffect(Unit) {
                    model!!(TicketDetailsViewModel.Intent.SetEventInfo(TmxEventListModel.EventInfo.fromTmEvent(event), 0, false))
                }
                TicketDetailsScaffold(onFinish = {})
            }
        }

        val barcode = { ViewModelProvider(activity, SecureEntryViewModel.factory)["100200300401", SecureEntryViewModel::class.java] }
        val shown = RunningApp.runUntil {
            RunningApp.texts(activity).containsAll(listOf("Hawks vs. Rivermen", "101", "1 of 2")) && barcode().uiState.value.bitmap != null
        }
        assertTrue("${model?.uiState?.value} ${RunningApp.texts(activity)}", shown)
    }
}
