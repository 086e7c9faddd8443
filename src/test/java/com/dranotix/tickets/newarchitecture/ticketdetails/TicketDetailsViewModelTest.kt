package com.dranotix.tickets.newarchitecture.ticketdetails

import android.os.Looper
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsRemoteDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.repositories.TicketDetailsRepositoryImpl
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.usecases.LoadTicketDetailsUseCase
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsViewModel
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Ticket details (job 32): the pager shows the event's tickets that the event tickets screen stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketDetailsViewModelTest {

    @Test
    fun storedTicketsOfTheEventArePagedWithTheirBarcodes() {
        val server = StubServer.start().trimEnd('/')
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        val koin = TicketsSdkKoinContext.koin
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!
            .events.first { it.mGlobalEventId == "ge-3001" }
        val tickets = TmxEventTicketsResponseBody.fromJson(URL("$server/tickets/events/ev-3001/tickets.json").readText())!!.tickets!!
        koin.get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>()
            .storeLatestDataToLocalFile(tickets, "presence_sdk_tickets_for_barcode_view.ser")
        // Stored tickets come first: the server is not asked for them.
        val remote = object : TicketDetailsRemoteDataSource {
            override suspend fun loadTicketDetails(
                eventInfo: TmxEventListModel.EventInfo, isNfcSupported: Boolean, filterForSuperbowlOnly: Boolean
            ) = throw AssertionError("stored tickets were not read")
        }
        val model = TicketDetailsViewModel(
            LoadTicketDetailsUseCase(TicketDetailsRepositoryImpl(remote, koin.get(), app)), koin.get(), koin.get()
        )

        model(TicketDetailsViewModel.Intent.SetEventInfo(TmxEventListModel.EventInfo.fromTmEvent(event), 1, false))
        model(TicketDetailsViewModel.Intent.LoadTicketDetails(false, false, "presence_sdk_tickets_for_barcode_view.ser"))
        val end = System.currentTimeMillis() + 10_000
        while (model.uiState.value.ticketDetails !is ContentState.Data && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val details = (model.uiState.value.ticketDetails as ContentState.Data).value
        assertEquals("Hawks vs. Rivermen", details.title)
        // The ticket whose transfer is pending is not shown.
        assertEquals(listOf("T-1001", "T-1002"), details.ticketUIItems.map { it.id })
        assertEquals(listOf("101 A 5", "101 A 6"), details.ticketUIItems.map { "${it.section} ${it.row} ${it.seat}" })
        assertEquals(
            BarcodeOrMessaging.Barcode("100200300401", false, com.dranotix.presence.RetVersion.Default),
            details.ticketUIItems.first().barcodeOrMessaging
        )
        assertEquals(1, model.uiState.value.ticketPosition)
    }
}
