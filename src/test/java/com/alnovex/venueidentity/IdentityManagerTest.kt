/*
 * Checks the identity core's stored session: how a saved token's lifetime decides validity, what
 * auto sign-in does with and without a token, and how an expired token is exchanged for a new one.
 * Each test builds its own core from the application context. The asynchronous calls report to
 * notifiers whose results are collected in locals and waited for on the main looper. The refresh
 * test first gets a token from the server through IdentityNetwork, so the refresh starts from a
 * token the server issued.
 */
package com.alnovex.venueidentity

import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.network.IdentityNetwork
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import okhttp3.Request
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The identity core's local session: token expiry and sign-in without a stored session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdentityManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        standIn()
    }

    @Test
    fun savedTokenIsValidUntilItsLifetimeEnds() {
        val identity = IdentityConfig.buildIdentityCore(context)
        // A lifetime of 3600 makes the token valid; the header joins the token type and the access
        // token with a space, giving "Bearer a".
        identity.saveAuthToken(AuthorizeToken().apply { accessToken = "a"; tokenType = "Bearer"; expiresIn = "3600" })
        assertTrue(identity.isAuthTokenValid())
        assertEquals("Bearer a", identity.getAuthHeader())

        // Saving again replaces the token; a negative lifetime makes it expired while the user
        // still counts as signed in, so the two checks are independent.
        identity.saveAuthToken(AuthorizeToken().apply { accessToken = "b"; expiresIn = "-10" })
        assertTrue(identity.isUserSignedIn())
        assertFalse(identity.isAuthTokenValid())
    }

    @Test
    fun autoSignInWithoutSessionFails() {
        var failure: Int? = null
        IdentityConfig.buildIdentityCore(context).autoSignIn(object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) {}
            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) {
                failure = errorCode
            }
        })
        // This is checked with no wait, so the failure must reach the notifier before autoSignIn
        // returns.
        assertEquals(503, failure)
    }

    @Test
    fun autoSignInWithSessionReloadsTheProfile() {
        standIn()
        val identity = IdentityConfig.buildIdentityCore(context)
        identity.saveAuthToken(AuthorizeToken().apply { accessToken = "a"; tokenType = "Bearer"; expiresIn = "3600" })
        var profile: VzUserProfile? = null
        var failure: Int? = null
        identity.autoSignIn(true, "vz-2001", object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) { profile = userProfile }
            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) { failure = errorCode }
        })
        // Either outcome ends the wait, so a refusal fails the asserts at once rather than after
        // the 10 s limit.
        awaitMain { profile != null || failure != null }

        assertEquals("u-1001", profile?.uuid)
        assertEquals("Alex", profile?.firstName)
        // The core also keeps the profile, not only the notifier.
        assertEquals("Alex", identity.getUserProfile()?.firstName)
    }

    @Test
    fun expiredTokenIsRefreshed() {
        standIn()
        // A session of the stand-in's seeded user, through the identity network's token call.
        var issued: AuthorizeToken? = null
        IdentityNetwork("local-dev", "local-dev").getAuthToken("Basic x", "fan@example.com", "Hawks2026!",
            object : NetworkListener<AuthorizeToken> {
                override fun onResponse(request: Request?, response: NetworkResponse<AuthorizeToken>?) {
                    issued = response?.body()
                }
            })
        awaitMain { issued != null }
        val identity = IdentityConfig.buildIdentityCore(context)
        // The issued token is marked expired before saving, which forces getAccessToken below to
        // refresh it.
        identity.saveAuthToken(issued!!.apply { expiresIn = "-10" })
        assertFalse(identity.isAuthTokenValid())

        var token: String? = null
        identity.getAccessToken(object : IdentityTokenNotifier {
            override fun onSuccess(response: String?) { token = response }
            // A failure is written into the token as text, so the wait ends and the mismatch shows
            // the error code.
            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) { token = "failure $errorCode" }
        })
        awaitMain { token != null }

        assertTrue(identity.isAuthTokenValid())
        assertEquals(identity.getAuthToken()?.accessToken, token)
        // The refreshed token is both stored and handed back, and it differs from the one first
        // issued.
        assertTrue(token != issued!!.accessToken)
    }
}
