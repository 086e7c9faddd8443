package com.dranotix.tickets.newarchitecture.events

import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase
import com.dranotix.tickets.startTicketsSdk
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection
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

    /**
     * Volley's HurlStack runs on the JVM's HttpURLConnection here, which refuses the PATCH method that a
     * phone's connection sends; let it send PATCH (in TRACE's place, which nothing here uses).
     */
    @Before
    fun allowPatch() {
        @Suppress("UNCHECKED_CAST")
        val methods = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }.get(null) as Array<String>
        if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
    }

    @Test
    fun acceptedInviteLeavesThePendingList() {
        val app = RuntimeEnvironment.getApplication()
        val getPending = runBlocking {
            startTicketsSdk(app).login(
                app, listOf(BackendService.HOST), "external-token",
                success = {}, failure = { _, message -> throw AssertionError(message) },
                provider = ExternalTokenProvider { "external-token" }
            )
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
