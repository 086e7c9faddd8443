package com.dranotix.authenticationsdk

import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Sign-in and member info (job 29): the client configuration, an external-token login, tokens and member details from the tickets server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TMAuthenticationTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun build(): TMAuthentication = runBlocking {
        StubServer.start()
        TMAuthentication.Builder("team-api-key", "Hawks").build(RuntimeEnvironment.getApplication()).getOrThrow()
    }

    @Test
    fun signInGivesTokensAndMemberInfo() = runBlocking {
        val auth = build()
        assertEquals("en-US", auth.configuration.base.localeString)
        assertEquals(listOf(AuthSource.ARCHTICS, AuthSource.HOST), getLoginServiceCombination(auth.configuration).backendsToLogin)
        assertNull(auth.getToken(AuthSource.ARCHTICS))

        var accessToken: String? = null
        auth.login(
            RuntimeEnvironment.getApplication(), listOf(BackendService.ARCHTICS, BackendService.HOST), "external-token",
            success = { accessToken = it }, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { "external-token" }
        )

        assertEquals("team-access-token", accessToken)
        assertEquals("host-access-token", auth.getToken(AuthSource.HOST))
        assertEquals("session-1", auth.SID)
        val member = auth.fetchUserDetails().getOrNull()!!
        assertEquals("1234567", member.archticsMember?.memberId)
        assertEquals("fan@example.com", member.hostMember?.email)
    }

    @Test
    fun logoutDropsTheTokensAndMemberInfoFails() = runBlocking {
        val auth = build()
        auth.login(
            RuntimeEnvironment.getApplication(), listOf(BackendService.ARCHTICS), null,
            success = {}, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { null }
        )

        assertTrue(auth.logout())
        assertNull(auth.getToken(AuthSource.ARCHTICS))
        assertFalse(auth.fetchUserDetails() is Either.Data)
    }

    @Test
    fun memberInfoRefusedForAnExpiredTokenIsRetriedWithRefreshedTokens() = runBlocking {
        val auth = build()
        auth.login(
            RuntimeEnvironment.getApplication(), listOf(BackendService.ARCHTICS), null,
            success = {}, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { null }
        )
        // The app stays open past the token's lifetime (an hour): the server refuses it with 401, the client's
        // authenticator refreshes the tokens and sends the request again.
        StubServer.advanceClock(2 * 3600)

        assertEquals("1234567", auth.fetchUserDetails().getOrNull()?.archticsMember?.memberId)
        assertEquals("refreshed-access-token", auth.getToken(AuthSource.ARCHTICS))
    }
}
