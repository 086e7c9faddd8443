package com.dranotix.tickets.eventlist

import android.os.Looper
import androidx.compose.material3.lightColorScheme
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Pending transfers (job 33): the event list's view model opens a pending invite of the stand-in
 * server and accepts it; the server settles it, so it leaves the pending list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PendingTransferAcceptTest {

    private lateinit var model: EventsViewModel
    private lateinit var getPendingTransfers: GetPendingTransfersUseCase

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        OkHttpUrlConnections.install()
        org.robolectric.shadows.ShadowLog.stream = System.out
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        TicketsSDKSingleton.setEnvironment(app, TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US)
        val auth = runBlocking { TMAuthentication.Builder("team-api-key", "Hawks").build(app).getOrThrow() }
        val client = runBlocking {
            TicketsSDKClient.Builder(TicketsColorScheme.fromMaterialScheme(lightColorScheme())).authenticationSDKClient(auth).build(app)
        }
        TicketsSDKSingleton.setTicketsSdkClient(client)
        runBlocking {
            auth.login(
                app, listOf(BackendService.HOST), "external-token",
                success = {}, failure = { _, message -> throw AssertionError(message) },
                provider = ExternalTokenProvider { "external-token" }
            )
        }
        model = TicketsSdkKoinContext.koin.get()
        getPendingTransfers = TicketsSdkKoinContext.koin.get()
    }

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun pendingInviteIds() = runBlocking { getPendingTransfers(false) }
        .filterIsInstance<PendingTransfer.Invite>().map { it.inviteId }

    private fun openAndAccept(invite: PendingTransfer.Invite): ContentState<PendingTransferDetails>? {
        model(EventsViewModel.Intent.OnClickViewPendingTransfer(invite))
        waitUntil { model.uiState.value.pendingTransferDetailsState != null }
        val details = model.uiState.value.pendingTransferDetailsState as PendingTransferDetails.Invite
        assertEquals("Hawks vs. Sandbar Breakers", details.eventName)
        model(EventsViewModel.Intent.OnAcceptPendingTransfer(details))
        waitUntil { model.uiState.value.pendingTransferAcceptanceState.let { it != null && it !is ContentState.Loading } }
        return model.uiState.value.pendingTransferAcceptanceState
    }

    @Test
    fun acceptingAnInviteSettlesItOnTheServer() {
        val repo: com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository = TicketsSdkKoinContext.koin.get()
        System.out.println("DBG invites=" + runBlocking { repo.getPendingInvites() })
        val invite = runBlocking { getPendingTransfers(false) }.filterIsInstance<PendingTransfer.Invite>().single()
        assertEquals("inv-2001", invite.inviteId)

        val accepted = openAndAccept(invite)

        assertTrue(accepted is ContentState.Data)
        assertTrue(pendingInviteIds().isEmpty())
    }
}
