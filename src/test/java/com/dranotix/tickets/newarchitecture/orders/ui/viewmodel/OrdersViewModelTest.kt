package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import android.os.Looper
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.startTicketsSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer
import java.net.URL

/**
 * The orders screen's list (job 31): the view model that OrdersActivity takes from the SDK's Koin loads
 * the event it is given, on the stand-in server, into its orders with their tickets and the action bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersViewModelTest {

    @Test
    fun loadedEventShowsItsOrdersAndTheActionBar() = runBlocking {
        val server = StubServer.start().trimEnd('/')
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!
            .events.first { it.mGlobalEventId == "ge-3001" }
        val model = TicketsSdkKoinContext.koin.get<OrdersViewModel>()

        model(OrdersViewModel.Intent.LoadEvent(TmxEventListModel.EventInfo.fromTmEvent(event), false))
        val end = System.currentTimeMillis() + 20_000
        while (model.uiState.value.eventState !is ContentState.Data && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val item = (model.uiState.value.eventState as ContentState.Data).value
        assertEquals("Hawks vs. Rivermen", item.eventInfo.name)
        assertEquals(listOf("ord-77001"), item.orders.map { it.id })
        val order = item.orders.single()
        assertEquals("Section: 104, Row F: Seat: 7-8", order.seatLocation)
        assertEquals(2, order.tickets.size)
        assertEquals(FloatingActionBarState.TransferSellUpgrade::class, item.actionBarState::class)
        val bar = item.actionBarState as FloatingActionBarState.TransferSellUpgrade
        assertEquals(listOf(true, true, false), listOf(bar.transferButtonState.enabled, bar.sellButtonState.enabled, bar.upgradeButtonState.visible))
    }
}
