package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.event_tickets.TmxTicketAccessPagerView
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.orders.data.local.EventSecureTicketsLocalManager
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.OrdersNavHost
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.TicketsBarcodeScreenV1
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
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
import standin.server.StubServer

/**
 * The orders screen as its scaffold hosts it (OrdersNavHost with the SDK's OrdersViewModel), on the stand-in
 * server's event ev-3001: the event's tickets with the action bar (job 31) and the single-ticket pages that the
 * barcode route opens (job 32).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h1600dp")
class OrdersNavHostTest {

    private lateinit var navController: NavHostController

    private fun ordersScreen(): Pair<FragmentActivity, OrdersViewModel> = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startTicketsSdk(app)
        val server = StubServer.start().trimEnd('/')
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!
            .events.first { it.mGlobalEventId == "ge-3001" }
        val model = TicketsSdkKoinContext.koin.get<OrdersViewModel>()
        model(OrdersViewModel.Intent.LoadEvent(TmxEventListModel.EventInfo.fromTmEvent(event), false))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            TicketsSDKTheme {
                navController = rememberNavController()
                OrdersNavHost(navController, PaddingValues(), onFinish = {}, viewModel = model)
            }
        }
        activity to model
    }

    private fun Activity.shows(vararg texts: String) = RunningApp.runUntil {
        RunningApp.texts(this).let { shown -> texts.all { text -> shown.any { it.contains(text, ignoreCase = true) } } }
    }

    @Test
    fun ordersScreenShowsTheEventWithItsTicketsAndTheActionBar() {
        val (activity, _) = ordersScreen()
        // The event's two tickets (one order); both can be transferred and sold.
        assertTrue(
            RunningApp.texts(activity).toString(),
            activity.shows("Hawks vs. Rivermen", "× 2", "Transfer", "Sell")
        )
    }

    @Test
    fun barcodeRouteOpensTheTicketPagesOfTheAvailableTickets() {
        val (activity, _) = ordersScreen()
        assertTrue(activity.shows("Hawks vs. Rivermen", "Transfer"))
        // The event's three tickets as the event tickets screen keeps them for the barcode view; one has its transfer pending.
        val server = StubServer.start().trimEnd('/')
        val tickets = TmxEventTicketsResponseBody.fromJson(URL("$server/tickets/events/ev-3001/tickets.json").readText())!!.tickets!!
        TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>()
            .storeLatestDataToLocalFile(tickets, EventSecureTicketsLocalManager.TICKETS_FOR_BARCODE_VIEW)

        navController.navigate(TicketsBarcodeScreenV1(shouldUseAlternateDependentMessaging = false))
        RunningApp.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TmxTicketAccessPagerView::class.java.name, started.component?.className)

        // The ticket whose transfer is pending gets no page.
        val pages = Robolectric.buildActivity(TmxTicketAccessPagerView::class.java, started).setup().get()
        assertTrue(RunningApp.texts(pages).toString(), pages.shows("Hawks vs. Rivermen", "Section 101, Row A, Seat 5", "1 / 2"))
        pages.findViewById<androidx.viewpager2.widget.ViewPager2>(com.dranotix.tickets.R.id.tickets_access_pager)!!.currentItem = 1
        RunningApp.runUntil { RunningApp.texts(pages).any { it == "2 / 2" } }
        pages.onBackPressedDispatcher.onBackPressed()
        assertTrue(pages.isFinishing)
        assertEquals(1, shadowOf(pages).resultIntent.getIntExtra("ticket_position", -1))
    }
}
