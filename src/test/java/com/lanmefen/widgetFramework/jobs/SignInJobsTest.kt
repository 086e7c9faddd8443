package com.lanmefen.widgetFramework.jobs

import android.app.Activity
import com.alnovex.venueidentity.ui.IS7Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.ui.authorization.forgotPassword.VstForgotPasswordFragment
import com.lanmefen.widgetFramework.ui.authorization.login.VstLoginFragment
import com.lanmefen.widgetFramework.ui.authorization.signInSignUp.VstSignInSingnUpFragment
import com.lanmefen.widgetFramework.ui.authorization.signUp.VstSignUpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Job 15, run as the start command runs it: the sign-in/sign-up landing, login, sign up and forgot password
 * screens, reached by their links; identity calls go to the stand-in server (stubs/data/identity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class SignInJobsTest {

    @After
    fun signOut() {
        WidgetUserManager.profileDataFlow.value = null
        StubServer.reset()
    }

    @Test
    fun landingSignInStartsTheIdentityServersSignIn() {
        val app = RunningApp.launch("hawks://signInSignUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignInSingnUpFragment>("Sign up"))

        assertTrue(RunningApp.click(app, "Sign in"))

        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(RunningApp.runUntil {
            generateSequence { application.nextStartedActivity }.any { it.component?.className == IS7Activity::class.java.name }
        })
    }

    @Test
    fun loginWithThePasswordSignsTheUserInAndClosesTheScreen() {
        val app = RunningApp.launch("hawks://login")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstLoginFragment>("Sign in"))

        assertTrue(RunningApp.runUntil { RunningApp.type(app, "profile_loginEmailValue", "fan@example.com") })
        assertTrue(RunningApp.type(app, "profile_loginPasswordValue", "Hawks2026!"))
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Sign in"))

        assertTrue(RunningApp.runUntil { WidgetUserManager.isLoggedIn() && RunningApp.shown(app) !is VstLoginFragment })
        assertEquals("Alex", WidgetUserManager.profileDataFlow.value?.firstName)
    }

    @Test
    fun signUpStoresTheNewUserAndSignsItIn() {
        val app = RunningApp.launch("hawks://signUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignUpFragment>("Create account"))

        mapOf(
            "profile_signUpFirstNameLabel" to "Robin", "profile_signUpLastNameLabel" to "Lee",
            "profile_signUpZipCodeLabel" to "02111", "profile_signUpEmailLabel" to "robin@example.com",
            "profile_signUpPasswordLabel" to "Robin2026!", "profile_signUpReEnterPasswordLabel" to "Robin2026!",
        ).forEach { (field, text) -> assertTrue(field, RunningApp.runUntil { RunningApp.type(app, field, text) }) }
        assertTrue(tickConsent(app))
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Create account"))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Yes, continue") })

        assertTrue(RunningApp.runUntil { WidgetUserManager.isLoggedIn() })
        assertEquals("robin@example.com", WidgetUserManager.profileDataFlow.value?.email)
    }

    @Test
    fun forgotPasswordAsksTheServerForTheResetLink() {
        val app = RunningApp.launch("hawks://forgotPassword")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstForgotPasswordFragment>("Reset password"))

        assertTrue(RunningApp.runUntil { RunningApp.type(app, "profile_forgotPasswordEmailValue", "fan@example.com") })
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Reset password"))

        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).any { "link to reset your password" in it } })
    }

    /** Ticks the consent box: the screen's one toggleable node. */
    private fun tickConsent(app: Activity): Boolean {
        fun tick(view: View): Boolean =
            (view as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke() } == true ||
                (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tick(g.getChildAt(it)) } } == true
        return tick(app.window.decorView)
    }
}
