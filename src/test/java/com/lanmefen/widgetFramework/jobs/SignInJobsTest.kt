package com.lanmefen.widgetFramework.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alnovex.venueidentity.ui.IS7Activity
import com.dranotix.tickets.openedTickets
import com.dranotix.tickets.signInOnPage
import com.dranotix.tickets.formRedirect
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.ui.main.MainActivity
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.ui.linkingTicketing.WidgetLinkingJsInterface
import com.lanmefen.widgetFramework.ui.myInfo.VstMyInfoFragment
import com.lanmefen.widgetFramework.ui.profile.VstProfileMainFragment
import java.io.File
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.Robolectric
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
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
import org.junit.Assert.assertFalse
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
 * Run as the start command runs it: the sign-in/sign-up landing (the identity service's sign-in and sign-up
 * pages in the device's browser, and the tickets sign-in), login, sign up and forgot password screens, reached by
 * their links; identity calls go to the stand-in server (stubs/data/identity, IdentityService).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class SignInJobsTest {

    /**
     * Runs after every test: the profile is dropped so the next launch starts signed out, and
     * StubServer.reset undoes file changes such as the app_config rewrite in
     * landingTicketsButtonSignsTheTicketsMemberIn.
     */
    @After
    fun signOut() {
        WidgetUserManager.profileDataFlow.value = null
        StubServer.reset()
    }

    @Test
    fun landingSignInSignsTheMemberInOnTheIdentityServicesPage() {
        val app = signedInOnLanding()

        // Login completes asynchronously after signInInBrowser returns, so both the signed-in
        // state and the Home screen are polled for rather than checked once.
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { WidgetUserManager.isLoggedIn() && RunningApp.shown(app) is HomeFragment })
        // The sign-in offers the tickets linking page: its Not now closes it and leaves the member at Home.
        pressOnLinkingPage(app) { it.skip() }
        // The linking dialog is looked up by its tag, so a null lookup shows that skip closed it.
        assertTrue(RunningApp.runUntil { app.supportFragmentManager.findFragmentByTag("linking_ticketing") == null && RunningApp.shown(app) is HomeFragment })
        openProfile(app)
        assertTrue(ComposeTouch.tapLast(app, "My info"))
        // The member's first name, served by StubServer's profile, is the text that awaitScreen
        // waits for.
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstMyInfoFragment>("Alex"))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.texts(app).any { "fan@example.com" in it })
    }

    @Test
    fun landingSignInsLinkingPageLinksTheTicketsAccount() {
        val app = signedInOnLanding()

        pressOnLinkingPage(app) { it.linkTMAccount() }

        assertTrue(RunningApp.runUntil { app.supportFragmentManager.findFragmentByTag("linking_ticketing") == null })
        // The linking button starts the tickets sign-in; openedTickets takes the activity it
        // opened, and signInOnPage must report success before the Continue button can be clicked.
        assertTrue(signInOnPage(openedTickets(app)))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Continue") })
        openProfile(app)
        assertTrue(ComposeTouch.tapLast(app, "Linked accounts"))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { "Linked" in RunningApp.texts(app) })
    }

    @Test
    fun landingSignInWithAWrongPasswordIsRefusedWithAMessage() {
        val app = RunningApp.launch("hawks://signInSignUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignInSingnUpFragment>("Sign up"))
        // The landing's Sign in leads into the browser flow that signInInBrowser replays below.
        assertTrue(RunningApp.click(app, "Sign in"))

        // This password differs from the one signedInOnLanding uses, so the page's redirect
        // carries error=access_denied and the member stays signed out.
        val redirect = signInInBrowser(app, mapOf("email" to "fan@example.com", "password" to "Hawks2025!"))

        assertEquals("access_denied", redirect.getQueryParameter("error"))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).any { "Wrong email or password" in it } })
        assertFalse(WidgetUserManager.isLoggedIn())
    }

    @Test
    fun landingSignUpCreatesTheNewMemberOnTheIdentityServicesPageAndSignsThemIn() {
        val app = RunningApp.launch("hawks://signInSignUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignInSingnUpFragment>("Sign up"))
        // Sign up runs the same browser flow, and the page must show all four form fields, which
        // signInInBrowser checks before it submits them.
        assertTrue(RunningApp.click(app, "Sign up"))

        signInInBrowser(app, mapOf("firstName" to "Robin", "lastName" to "Lee", "email" to "robin@example.com", "password" to "Robin2026!"))

        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { WidgetUserManager.isLoggedIn() && RunningApp.shown(app) !is VstSignInSingnUpFragment })
        assertEquals("Robin", WidgetUserManager.profileDataFlow.value?.firstName)
        assertEquals("robin@example.com", WidgetUserManager.profileDataFlow.value?.email)
    }

    @Test
    fun landingTicketsButtonSignsTheTicketsMemberIn() {
        val config = "config/app_config.json"
        // Serves a copy of the config with the TMSSO flag turned on before launch. If the file
        // lacks that exact text, replace changes nothing and the flag stays as it was; signOut's
        // reset restores the file.
        StubServer.putFile(config, File(StubServer.dataDir, config).readText().replace("\"TMSSO\": false", "\"TMSSO\": true"))
        val app = RunningApp.launch("hawks://signInSignUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignInSingnUpFragment>("Sign up"))
        // The click is retried until it returns true, which happens only once the button has been
        // found.
        assertTrue(RunningApp.runUntil { RunningApp.click(app, "authorization_tmButton") })

        assertTrue(signInOnPage(openedTickets(app)))

        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { WidgetUserManager.isLoggedIn() && RunningApp.shown(app) !is VstSignInSingnUpFragment })
        assertEquals("Alex", WidgetUserManager.profileDataFlow.value?.firstName)
    }

    @Test
    fun loginWithThePasswordSignsTheUserInAndClosesTheScreen() {
        val app = RunningApp.launch("hawks://login")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstLoginFragment>("Sign in"))

        // Fields are found by their ids; the first one is retried because the screen may still be
        // composing.
        assertTrue(RunningApp.runUntil { RunningApp.type(app, "profile_loginEmailValue", "fan@example.com") })
        assertTrue(RunningApp.type(app, "profile_loginPasswordValue", "Hawks2026!"))
        // The condition holds at once and the result is dropped; the call is made only to give the
        // app a step between typing and the click.
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Sign in"))

        assertTrue(RunningApp.runUntil { WidgetUserManager.isLoggedIn() && RunningApp.shown(app) !is VstLoginFragment })
        assertEquals("Alex", WidgetUserManager.profileDataFlow.value?.firstName)
    }

    @Test
    fun signUpStoresTheNewUserAndSignsItIn() {
        val app = RunningApp.launch("hawks://signUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignUpFragment>("Create account"))

        // Each field is typed into by its id and retried until it takes, and the field id is used
        // as the assert message so a failure names the field.
        mapOf(
            "profile_signUpFirstNameLabel" to "Robin", "profile_signUpLastNameLabel" to "Lee",
            "profile_signUpZipCodeLabel" to "02111", "profile_signUpEmailLabel" to "robin@example.com",
            "profile_signUpPasswordLabel" to "Robin2026!", "profile_signUpReEnterPasswordLabel" to "Robin2026!",
        ).forEach { (field, text) -> assertTrue(field, RunningApp.runUntil { RunningApp.type(app, field, text) }) }
        assertTrue(tickConsent(app))
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Create account"))
        // Create account is followed by a confirmation, and signing in waits until its Yes,
        // continue button has been clicked.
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

        // Success is judged by the server's reply text on screen, matched as a substring.
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).any { "link to reset your password" in it } })
    }

    /**
     * The identity service's sign-in that the landing started, as the device runs it: IS7Activity, AppAuth's
     * management activity and the device's browser, which it opens on the service's page; there the member fills in
     * [form] (the fields the page shows) and the page's redirect goes to the activity that the manifest declares for
     * it, which hands it on to AppAuth and IS7Activity. Answers the page's redirect.
     */
    private fun signInInBrowser(app: Activity, form: Map<String, String>): Uri {
        // The application's shadow records every activity start, and nextStartedActivity hands
        // them out one at a time.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        var opened: Intent? = null
        check(RunningApp.runUntil {
            // Drains the recorded starts until one targets IS7Activity; starts of other activities
            // are used up along the way, and generateSequence stops when the queue is empty.
            opened = generateSequence { application.nextStartedActivity }.firstOrNull { it.component?.className == IS7Activity::class.java.name }
            opened != null
        }) { "the identity sign-in did not start" }
        // setup drives the activity through create, start and resume, as a real launch would.
        val is7 = Robolectric.buildActivity(IS7Activity::class.java, opened).setup().get()
        // The intent from this request is kept so that the result can be sent back to it later on.
        val authorization = shadowOf(is7).nextStartedActivityForResult ?: error("AppAuth was not asked")
        val manager = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorization.intent).setup()
        val browser = shadowOf(manager.get()).nextStartedActivity
        // The browser intent must resolve outside the app, to the package named here, before the
        // page is read.
        assertEquals("standin.browser", app.packageManager.resolveActivity(browser, 0)?.activityInfo?.packageName)
        val page = URL(browser.dataString).readText()
        // Each form key must appear as a field name in the page's HTML; the page is the assert
        // message.
        assertTrue(page, form.keys.all { "name=\"$it\"" in page })
        // formRedirect submits the form to the page and returns the redirect URI it answers with.
        val redirect = formRedirect(browser.dataString!!, form)
        val back = Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE)
        // single fails unless exactly one of the app's own activities accepts the browsable
        // redirect, and that activity must be AppAuth's receiver.
        val receiver = app.packageManager.queryIntentActivities(back, 0).single { it.activityInfo.packageName == app.packageName }.activityInfo
        assertEquals(RedirectUriReceiverActivity::class.java.name, receiver.name)
        val received = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, back.setClassName(receiver.packageName, receiver.name)).setup().get()
        // The receiver forwards the redirect to the management activity; pausing it, delivering
        // the forwarded intent and resuming it lets it finish with a result.
        manager.pause().newIntent(shadowOf(received).nextStartedActivity).resume()
        // The management activity's result code and intent go to IS7Activity as the answer to the
        // request started at 247.
        shadowOf(is7).receiveResult(authorization.intent, shadowOf(manager.get()).resultCode, shadowOf(manager.get()).resultIntent)
        // Callers read the redirect's query, such as its error parameter.
        return redirect
    }

    /** The landing's Sign in, and fan@example.com signed in on the identity services page. */
    private fun signedInOnLanding(): MainActivity {
        val app = RunningApp.launch("hawks://signInSignUp")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstSignInSingnUpFragment>("Sign up"))
        assertTrue(RunningApp.click(app, "Sign in"))
        signInInBrowser(app, mapOf("email" to "fan@example.com", "password" to "Hawks2026!"))
        return app
    }

    /** Home's menu, then its Profile, as the member opens them. */
    private fun openProfile(app: MainActivity) {
        assertTrue(RunningApp.runUntil { RunningApp.click(app, "Menu") })
        // The menu's rows take taps through pointer input: a finger's tap on the row, once the menu has its rows and has slid in.
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).contains("Profile") })
        RunningApp.waitSteps(8)
        assertTrue(ComposeTouch.tapLast(app, "Profile"))
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstProfileMainFragment>("My info"))
        RunningApp.waitSteps(8) // the profile slides in and its loading overlay fades out
    }

    /**
     * The linking dialog that the sign-in opened, once its web view was asked for the config's TMWebLink page, which
     * the stand-in serves with its two buttons; [button] is what one of them calls on the page interface that the
     * dialog registered. Robolectric's WebView runs no page: the call is made as the WebView makes it, on its own thread.
     */
    private fun pressOnLinkingPage(app: MainActivity, button: (WidgetLinkingJsInterface) -> Unit) {
        var web: WebView? = null
        assertTrue(RunningApp.runUntil {
            // The dialog counts only once it is showing and its web view has been asked to load a
            // URL.
            val dialog = app.supportFragmentManager.findFragmentByTag("linking_ticketing") as? DialogFragment
            web = dialog?.takeIf { it.dialog?.isShowing == true }?.view?.findViewById(R.id.webview)
            web?.let { shadowOf(it).lastLoadedUrl } != null
        })
        // The web view must have loaded the linking page on StubServer's local port.
        assertEquals("http://127.0.0.1:8089/pages/link-tickets.html", shadowOf(web).lastLoadedUrl)
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        // The page must wire both buttons to the interface named Android, since the test calls
        // that interface itself.
        assertTrue(page, "onclick=\"Android.linkTMAccount()\"" in page && "onclick=\"Android.skip()\"" in page)
        // The cast fails unless the object registered under Android is the dialog's
        // WidgetLinkingJsInterface.
        val android = shadowOf(web).getJavascriptInterface("Android") as WidgetLinkingJsInterface
        // join blocks until the button's call has returned, so the test goes on only after the
        // call has been made.
        Thread { button(android) }.apply { start() }.join()
    }

    /** Ticks the consent box: the screen's one toggleable node. */
    private fun tickConsent(app: Activity): Boolean {
        // On a Compose root, the first merged semantics node whose toggle is Off gets its OnClick
        // invoked, and tick is true when that action reports true. Otherwise the search descends
        // into a ViewGroup's children and stops at the first one that ticks. A box that is already
        // On never matches.
        fun tick(view: View): Boolean =
            (view as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke() } == true ||
                (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tick(g.getChildAt(it)) } } == true
        // The search starts at the window's decor view, so it reaches every Compose root in the
        // window.
        return tick(app.window.decorView)
    }
}
