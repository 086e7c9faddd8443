package com.dranotix.tickets.newarchitecture.events

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.allowPatchRequests
import com.dranotix.tickets.eventlist.EventsFragment
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Pending transfers (job 33): on the events screen the pending tickets toast's View lists the member's pending invite,
 * a tap opens its details and Accept settles it on the stand-in server through the screen's view model (Volley's
 * PATCH, then the transfer's polling); once accepted it is no longer pending, and accepting it again fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class PendingTransferAcceptTest {

    @After
    fun resetServer() = StubServer.reset()

    @Before
    fun allowPatch() = allowPatchRequests()

    private fun FragmentManager.events(): EventsFragment? =
        fragments.firstNotNullOfOrNull { it as? EventsFragment ?: it.childFragmentManager.events() }

    @Test
    fun acceptedInviteLeavesThePendingList() {
        val tickets = signedInTickets()
        assertTrue(RunningApp.runUntil { tickets.supportFragmentManager.events() != null })
        val viewModel = tickets.supportFragmentManager.events()!!.eventsViewModel
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { "View" in RunningApp.texts(tickets) && RunningApp.click(tickets, "View") })
        assertTrue(RunningApp.runUntil { RunningApp.click(tickets, "Hawks vs. Sandbar Breakers") })
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferDetailsState != null })
        val details = viewModel.uiState.value.pendingTransferDetailsState!!
        fun pendingInvites() = URL(StubServer.baseUrl + "tickets/member/invites.json").readText()

        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { RunningApp.click(tickets, "Accept") })
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState !is ContentState.Loading })
        assertEquals(ContentState.Data(details), viewModel.uiState.value.pendingTransferAcceptanceState)
        assertTrue(RunningApp.runUntil { "inv-2001" !in pendingInvites() })
        viewModel(EventsViewModel.Intent.OnAcceptPendingTransfer(details))
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState is ContentState.Error })
    }
}
