/*
 * Opens the sign-in activity with an intent for the ARCHTICS source and feeds it an authorization
 * code from the local server's sign-in page. It then checks that the activity finishes with the
 * tokens it also stored. The code is exchanged asynchronously, so the test polls the main looper
 * until the activity finishes.
 */
package com.dranotix.authenticationsdk.internal.login.presentation

import android.app.Activity
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.tickets.signInRedirect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StubServer

/** Sign-in: the web sign-in's redirect code becomes the backend's stored tokens and the screen's result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginActivityTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun redirectCodeIsExchangedForTokens() {
        // start returns the server's base URL, which is joined with the sign-in path below.
        val server = StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        val intent = LoginActivity.getIntent(context, "team-api-key", "team-client", "tmauth", AuthSource.ARCHTICS, null, false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

        // The code that the stand-in's sign-in page hands out for the member's password.
        activity.exchangeCode(signInRedirect(server + "auth/login?redirect_uri=tmauth%3A%2F%2Flogin").getQueryParameter("code")!!)
        // Idles the main looper every 50 ms until the activity finishes or 10 s pass; on a
        // timeout, the result checks below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<AccessTokenData>(LoginActivity.EXTRA_ACCESS_TOKEN_DATA)
        // The stand-in's token names the member who signed in (vz-2001, fan@example.com).
        assertTrue(data?.accessToken.orEmpty(), data?.accessToken.orEmpty().startsWith("refreshed-access-token.vz-2001."))
        // A new AuthRepository on the same context reads the stored token for the source, which
        // must match the one returned in the result.
        assertEquals(data?.accessToken, AuthRepository(context).getSecureToken(AuthSource.ARCHTICS)?.accessToken)
    }
}
