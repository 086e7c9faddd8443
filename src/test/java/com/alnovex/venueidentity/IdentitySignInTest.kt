/*
 * Runs password sign-in, sign-up, password reset and account deletion against the local server and
 * checks what the notifiers report. Two helpers turn the callback APIs into plain return values:
 * login waits for a profile or an error status, and outcome waits for a success or a status. The
 * server is started before every test and reset after it, because sign-up and deletion change its
 * users. rightPasswordSignsTheUserIn needs the account that deletedAccountCanNoLongerSignIn
 * removes.
 */
package com.alnovex.venueidentity

import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.IdentityClaimsObject
import com.alnovex.venueidentity.model.IdentitySignUpData
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentitySignUpUser
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.network.HttpResponseLessListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sign-in with a password and sign-up of a new user against the stand-in identity server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdentitySignInTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = standIn()

    @After
    fun tearDown() = standin.server.StubServer.reset()

    /** Runs [call] and waits for its notifier: the profile, or the failure's status. */
    private fun login(call: (VzLoginNotifier) -> Unit): Pair<VzUserProfile?, Int?> {
        var profile: VzUserProfile? = null
        var failure: Int? = null
        call(object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) { profile = userProfile }
            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) { failure = errorCode }
        })
        // The wait ends on whichever callback fires first; if neither fires within 10 s, both
        // halves of the pair come back null.
        awaitMain { profile != null || failure != null }
        return profile to failure
    }

    @Test
    fun rightPasswordSignsTheUserIn() {
        val identity = IdentityConfig.buildIdentityCore(context)
        // login passes its own notifier in as it.
        val (profile, failure) = login { identity.signInUser("fan@example.com", "Hawks2026!", it) }

        assertNull(failure)
        assertEquals("u-1001", profile?.uuid)
        assertEquals("Alex", profile?.firstName)
        assertEquals("Alex", identity.getUserProfile()?.firstName)
    }

    @Test
    fun wrongPasswordIsRefused() {
        val identity = IdentityConfig.buildIdentityCore(context)
        val (profile, failure) = login { identity.signInUser("fan@example.com", "wrong", it) }

        assertNull(profile)
        assertEquals(401, failure)
    }

    @Test
    fun signUpStoresTheUserWhoCanThenSignIn() {
        // Claims are given by URI and value; the given-name claim becomes the first name checked
        // below.
        val claims = listOf(
            IdentityClaimsObject().apply { uri = "http://wso2.org/claims/givenname"; value = "Casey" },
            IdentityClaimsObject().apply { uri = "http://wso2.org/claims/emailaddress"; value = "casey@example.com" })
        val request = IdentitySignUpRequest().apply {
            userRequest = IdentitySignUpData().apply {
                user = IdentitySignUpUser().apply {
                    username = "casey@example.com"; password = "Secret-1"; this.claims = claims
                }
            }
        }
        val identity = IdentityConfig.buildIdentityCore(context)
        val (signedUp, failure) = login { identity.signUpUser(request, it) }
        assertNull(failure)
        assertEquals("Casey", signedUp?.firstName)
        // Sign-up also signs the user in, with no separate sign-in call.
        assertTrue(identity.isUserSignedIn())

        val (again, _) = login { identity.signInUser("casey@example.com", "Secret-1", it) }
        assertEquals(signedUp?.uuid, again?.uuid)
        // Sending the same request again is refused with 409, since the username now exists.
        assertEquals(409, login { identity.signUpUser(request, it) }.second)
    }

    /** Runs [call] and waits for its outcome: 0 on success, else the failure's status. */
    private fun outcome(call: (onSuccess: () -> Unit, onFailure: (Int) -> Unit) -> Unit): Int? {
        var result: Int? = null
        // 0 marks success so that null can still mean no answer yet, which is what the wait polls
        // for.
        call({ result = 0 }, { result = it })
        awaitMain { result != null }
        return result
    }

    @Test
    fun resetPasswordIsAcceptedForAKnownEmailOnly() {
        val identity = IdentityConfig.buildIdentityCore(context)
        // Wraps resetPassword so each call returns 0 or the failure status, after waiting on the
        // main looper.
        fun reset(email: String) = outcome { ok, failed ->
            identity.resetPassword(email, object : ResetPasswordNotifier {
                override fun onSuccess() = ok()
                override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) = failed(errorCode)
            })
        }

        assertEquals(0, reset("fan@example.com"))
        // An unknown email is refused with 404 rather than silently accepted.
        assertEquals(404, reset("nobody@example.com"))
    }

    @Test
    fun deletedAccountCanNoLongerSignIn() {
        val identity = IdentityConfig.buildIdentityCore(context)
        // vz-2001 is the venue user id of fan@example.com in stubs/data/identity/users.json.
        val deleted = outcome { ok, failed ->
            identity.deleteUser("vz-2001", object : HttpResponseLessListener {
                override fun onSuccess() = ok()
                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) = failed(status)
            })
        }

        assertEquals(0, deleted)
        // After deletion the correct password gets 401, the same status as a wrong password.
        assertEquals(401, login { identity.signInUser("fan@example.com", "Hawks2026!", it) }.second)
    }
}
