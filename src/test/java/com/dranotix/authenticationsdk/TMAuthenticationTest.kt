package com.dranotix.authenticationsdk

import com.alnovex.ticketmaster.ignite.VzTmConfig
import com.dranotix.tickets.signedInTickets
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.lanmefen.widgetFramework.RunningApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Sign-in and member info: the sign-in client that the tickets screen builds from VzTmConfig's builder, once
 * the member has signed in on the sign-in page: its configuration, the tokens and the member's details from the
 * tickets server, as IgniteManager asks for them, and the sign-out that the account manager asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TMAuthenticationTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    /** What [call] answers, called off the main thread while the app's main looper runs on (as on a phone). */
    private fun <T> answer(call: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { call() } }
        assertTrue(RunningApp.runUntil { result != null })
        return result!!.getOrThrow()
    }

    private fun signedIn(): TMAuthentication {
        signedInTickets()
        return TicketsSDKSingleton.getTMAuthentication()!!
    }

    @Test
    fun signInGivesTokensAndMemberInfo() {
        val auth = signedIn()
        assertEquals("en-US", auth.configuration.base.localeString)
        assertEquals(listOf(AuthSource.ARCHTICS, AuthSource.HOST), getLoginServiceCombination(auth.configuration).backendsToLogin)

        // The stand-in's tokens name the member who signed in (vz-2001).
        assertTrue(answer { auth.getToken(VzTmConfig.authSource) }.orEmpty().startsWith("refreshed-access-token.vz-2001."))
        assertEquals("session-1", auth.SID)
        val member = answer { auth.fetchUserDetails() }.getOrNull()!!
        assertEquals("1234567", member.archticsMember?.memberId)
        assertEquals("fan@example.com", member.hostMember?.email)
    }

    @Test
    fun signOutDropsTheTokensAndMemberInfoFails() {
        val auth = signedIn()
        answer { TicketsSDKSingleton.logout() }

        assertNull(answer { auth.getToken(VzTmConfig.authSource) })
        assertFalse(answer { auth.fetchUserDetails() } is Either.Data)
    }

    @Test
    fun memberInfoRefusedForAnExpiredTokenIsRetriedWithRefreshedTokens() {
        val auth = signedIn()
        // The app stays open past the token's lifetime (an hour): the server refuses it with 401, the client's
        // authenticator refreshes the tokens and sends the request again.
        StubServer.advanceClock(2 * 3600)

        assertEquals("1234567", answer { auth.fetchUserDetails() }.getOrNull()?.archticsMember?.memberId)
        val refreshed = answer { auth.getToken(VzTmConfig.authSource) }.orEmpty()
        assertTrue(refreshed, refreshed.startsWith("refreshed-access-token.vz-2001."))
    }
}
