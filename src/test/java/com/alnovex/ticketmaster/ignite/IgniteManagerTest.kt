package com.alnovex.ticketmaster.ignite

import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The venue SDK's ticketing wrapper over the tickets SDK: team set-up, no session, then the member after sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IgniteManagerTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun memberInfoOnlyAfterSignIn() = runBlocking {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        VzTmConfig.install(app)
        VzTmConfig.addTeam(
            VzIgniteTeam.create().withTeamId("7").withTeamName("Hawks").withConsumerKey("team-api-key")
                .withBrandingColors(VzBrandingColors("#C8102E", "#000000", "#FFFFFF")).build()
        )
        val ignite = IgniteManager("7")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        assertNull(ignite.getMemberInfo(activity))
        assertFalse(ignite.isLoggedIn())

        TicketsSDKSingleton.getTMAuthentication()!!.login(
            app, listOf(BackendService.ARCHTICS, BackendService.HOST), "external-token",
            success = {}, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { "external-token" }
        )
        assertTrue(ignite.isLoggedIn())
        assertEquals("1234567", ignite.getMemberInfo(activity)?.archticsMember?.memberId)
    }
}
