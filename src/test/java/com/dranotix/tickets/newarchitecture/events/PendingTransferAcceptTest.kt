package com.dranotix.tickets.newarchitecture.events

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.allowPatchRequests
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase
import com.dranotix.tickets.signInTicketsMember
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Pending transfers (job 33): the events screen's view model opens a pending invite's details and
 * accepts it on the stand-in server (Volley's PATCH, then the transfer's polling); once accepted it is
 * no longer pending, and accepting it again fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PendingTransferAcceptTest {

    @After
    fun resetServer() = StubServer.reset()

    @Before
    fun allowPatch() = allowPatchRequests()

    @Test
    fun acceptedInviteLeavesThePendingList() {
        val app = RuntimeEnvironment.getApplication()
        val getPending = runBlocking {
            signInTicketsMember(app)
            TicketsSdkKoinContext.koin.get<GetPendingTransfersUseCase>()
        }
        val invite = runBlocking { getPending(true) }.filterIsInstance<PendingTransfer.Invite>().single()
        val viewModel = TicketsSdkKoinContext.koin.get<EventsViewModel>()

        viewModel(EventsViewModel.Intent.OnClickViewPendingTransfer(invite))
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferDetailsState != null })
        val details = viewModel.uiState.value.pendingTransferDetailsState!!
        viewModel(EventsViewModel.Intent.OnAcceptPendingTransfer(details))
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState !is ContentState.Loading })

        assertEquals(ContentState.Data(details), viewModel.uiState.value.pendingTransferAcceptanceState)
        assertTrue(runBlocking { getPending(true) }.none { it is PendingTransfer.Invite })
        viewModel(EventsViewModel.Intent.OnAcceptPendingTransfer(details))
        assertTrue(RunningApp.runUntil { viewModel.uiState.value.pendingTransferAcceptanceState is ContentState.Error })
    }
}
