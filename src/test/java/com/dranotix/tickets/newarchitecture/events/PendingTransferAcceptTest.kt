package com.dranotix.tickets.newarchitecture.events

import androidx.fragment.app.Fragment
import com.alnovex.ticketmaster.ignite.IgniteActivity
import androidx.fragment.app.FragmentManager
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.allowPatchRequests
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.EventsFragment
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.signedInTickets
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.io.File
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
 * Pending transfers: on the events screen the pending tickets toast's View lists the member's pending invite,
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

    /** The events screen's view model and the details of the Sandbar Breakers invite, opened from the toast's View. */
    private fun openedInvite(tickets: IgniteActivity): Pair<EventsViewModel, PendingTransferDetails> {
        assertTrue(RunningApp.runUntil { tickets.supportFragmentManager.events() != null })
        val viewModel = tickets.supportFragmentManager.events()!!.eventsViewModel
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { "View" in RunningApp.texts(tickets) && RunningApp.click(tickets, "View") })
        assertTrue(RunningApp.runUntil { RunningApp.click(tickets, "Hawks vs. Sandbar Breakers") })
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferDetailsState != null })
        val details = viewModel.uiState.value.pendingTransferDetailsState!!
        return viewModel to details
    }

    @Test
    fun acceptedInviteLeavesThePendingList() {
        val tickets = signedInTickets()
        val (viewModel, details) = openedInvite(tickets)
        fun pendingInvites() = URL(StubServer.baseUrl + "tickets/member/invites.json").readText()

        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { RunningApp.click(tickets, "Accept") })
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState !is ContentState.Loading })
        assertEquals(ContentState.Data(details), viewModel.uiState.value.pendingTransferAcceptanceState)
        assertTrue(RunningApp.runUntil { "inv-2001" !in pendingInvites() })
        viewModel(EventsViewModel.Intent.OnAcceptPendingTransfer(details))
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState is ContentState.Error })
    }

    @Test
    fun acceptedMicroflexInviteCompletes() {
        // Sam's own list of pending invites (his data file, empty) holds the stand-in's invite, sent from a Microflex event;
        // he signs in on the tickets sign-in page.
        StubServer.start()
        val invites = JsonParser.parseString(File(StubServer.dataDir, "tickets/member/invites.json").readText()).asJsonArray
        invites[0].asJsonObject.addProperty("source", "MICROFLEX")
        StubServer.putFile("members/vz-2002/tickets/member/invites.json", invites.toString())
        val tickets = signedInTickets("Comets2026!", "sam@example.com")
        val (viewModel, details) = openedInvite(tickets)
        assertEquals(EventSource.MICROFLEX, (details as? PendingTransferDetails.Invite)?.source)

        // Accept settles it on the stand-in, and the acceptance ends with the accepted details.
        assertTrue(RunningApp.texts(tickets).toString(), RunningApp.runUntil { RunningApp.click(tickets, "Accept") })
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState !is ContentState.Loading })
        assertEquals(ContentState.Data(details), viewModel.uiState.value.pendingTransferAcceptanceState)
    }
}
