package com.dranotix.tickets.newarchitecture.ticketdetails

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.IntentCompat
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsScaffold
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.lanmefen.widgetFramework.RunningApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Ticket details (job 32): the screen pages the tickets that the orders screen (opened from the events list) kept for
 * the barcode view, once its host hands the event to the view model, from the given ticket on. Nothing in
 * the app hosts the screen yet (the orders screen's TicketsBarcodeScreenV2 destination only pops), so the test does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TicketDetailsPagerTest {

    @After
    fun resetServer() = StubServer.reset()

    @Test
    fun pagerShowsTheStoredTicketsFromTheGivenOne() {
        val orders = openedOrders()
        val event = IntentCompat.getParcelableExtra(orders.intent, TmxConstants.Tickets.SELECTED_EVENT_KEY, TmxEventListModel.EventInfo::class.java)!!
        // Stored tickets come first: the server's tickets are not asked for.
        StubServer.putFile("tickets/events/he-3001.json", "not tickets")

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var model: TicketDetailsViewModel? = null
        activity.setContent {
            TicketsSDKTheme {
                model = koinViewModel()
                LaunchedEffect(Unit) { model!!(TicketDetailsViewModel.Intent.SetEventInfo(event, 1, false)) }
                TicketDetailsScaffold(onFinish = {})
            }
        }
        val loaded = { (model?.uiState?.value?.ticketDetails as? ContentState.Data)?.value }
        assertTrue("${model?.uiState?.value}", RunningApp.runUntil { loaded() != null })

        val details = loaded()!!
        assertEquals("Hawks vs. Rivermen", details.title)
        assertEquals(listOf("tk-3001-1", "tk-3001-2"), details.ticketUIItems.map { it.id })
        assertEquals(listOf("104 F 7", "104 F 8"), details.ticketUIItems.map { "${it.section} ${it.row} ${it.seat}" })
        assertEquals(1, model!!.uiState.value.ticketPosition)
        val shown = RunningApp.runUntil { RunningApp.texts(activity).containsAll(listOf("Hawks vs. Rivermen", "104", "2 of 2")) }
        assertTrue("${details.ticketUIItems} ${RunningApp.texts(activity)}", shown)
    }
}
