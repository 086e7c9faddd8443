package com.dranotix.tickets.ticketssdk

import androidx.compose.material3.lightColorScheme
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.eventlist.EventsContainerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The tickets SDK's front door (job 29): init, a client on the stand-in sign-in, member details, the events screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketsSDKSingletonTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun signedInClientGivesMemberDetailsAndTheEventsScreen() = runBlocking {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        TicketsSDKSingleton.setEnvironment(app, TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US)
        val auth = TMAuthentication.Builder("team-api-key", "Hawks").build(app).getOrThrow()
        val client = TicketsSDKClient.Builder(TicketsColorScheme.fromMaterialScheme(lightColorScheme()))
            .authenticationSDKClient(auth)
            .build(app)
        TicketsSDKSingleton.setTicketsSdkClient(client)
        auth.login(
            app, listOf(BackendService.ARCHTICS, BackendService.HOST), "external-token",
            success = {}, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { "external-token" }
        )

        val member = TicketsSDKSingleton.getDetails()
        assertEquals("1234567", member?.archticsMember?.memberId)
        assertTrue(TicketsSDKSingleton.getEventsFragment(app) is EventsContainerFragment)
    }

    @Test
    fun eventsForOtherAppsAreRefusedByTheHostCheck() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        val events = TicketsSDKSingleton.getEvents(app)
        assertTrue(events.isFailure)
    }
}
