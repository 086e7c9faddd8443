/*
 * Robolectric tests that open the profile, about, sign-out, change-mode, third-party accounts,
 * my-info and delete-account screens through deep links. Each test launches through RunningApp,
 * signed in or not, and waits for the expected fragment with awaitScreen. It then pumps the main
 * looper with runUntil or waitSteps around each tap. Results are checked in the shown texts and in
 * the WidgetUserManager profile, shared preferences and StubServer data. The @After step clears
 * the signed-in profile and resets the stub server. onServer runs the app's identity use cases
 * directly against that server.
 */
package com.lanmefen.widgetFramework.jobs

import android.content.Context
import com.alnovex.seatgeek.VzSeatGeekManager
import com.lanmefen.widgetFoundation.utils.sharedPreference.WidgetFoundationSharedPreference
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts.Manage3rdPartyAccountsFragment
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.about.VstAboutFragment
import com.lanmefen.widgetFramework.ui.changeMode.WidgetChangeModeFragment
import com.lanmefen.widgetFramework.ui.myInfo.VstMyInfoFragment
import com.lanmefen.widgetFramework.ui.profile.VstProfileMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * About with the app's version, profile with logout, my info, change mode, delete account and third-party
 * accounts, for the stand-in server's user
 * (stubs/data/identity/users.json) and menus (stubs/data/VenueFwk/v2/menu).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AccountJobsTest {

    /**
     * Runs after every test, passed or failed. The signed-in profile lives in a shared object that
     * would otherwise carry into the next test, and the reset undoes server changes such as a
     * renamed or deleted user.
     */
    @After
    fun signOut() {
        WidgetUserManager.profileDataFlow.value = null
        StubServer.reset()
    }

    @Test
    fun aboutOfTheProfileShowsTheVersionOfTheManifest() {
        val app = RunningApp.launch("hawks://profile")
        // awaitScreen gives null if that fragment never shows the text, and the message then lists
        // every text on screen.
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstProfileMainFragment>("About"))
        // Each of the profile's menu ids (11, 12, 13) answers its own menu, or none.
        assertEquals(listOf("MY ACCOUNT", "HELP"), RunningApp.texts(app).filter { it in listOf("MY ACCOUNT", "HOME", "MORE", "HELP") })

        RunningApp.waitSteps(8) // the profile slides in and its loading overlay fades out
        // click returns false when no clickable view shows the text, so a tap that lands before
        // the slide-in ends fails here.
        assertTrue(RunningApp.click(app, "About"))

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstAboutFragment>("1.0.0(1)"))
    }

    @Test
    fun profileSignOutAsksAndLogsTheUserOut() {
        // Starts with a user already signed in, so the logout has someone to remove.
        val app = RunningApp.launchSignedIn("hawks://profile")
        // A SeatGeek account kept from an earlier run, before SeatGeek is opened in this one.
        app.getSharedPreferences("vz_seatgeek", Context.MODE_PRIVATE).edit().putString("userId", "sg-fan").apply()
        assertNotNull(app.awaitScreen<VstProfileMainFragment>("Sign out"))

        RunningApp.waitSteps(8) // the profile slides in and its loading overlay fades out
        // Sign out is a Compose node, and tapLast returns false until it exists, so runUntil
        // retries it; runUntil returns false if it gives up.
        val tapped = RunningApp.runUntil { ComposeTouch.tapLast(app, "Sign out") }
        assertTrue(RunningApp.texts(app).toString(), tapped)
        // The confirmation dialog appears only after the tap is handled, so the Yes click is
        // retried until it lands.
        val asked = RunningApp.runUntil { RunningApp.click(app, "Yes") }
        assertTrue(RunningApp.texts(app).toString(), asked)

        // Logout finishes asynchronously, so the looper is pumped until the user manager reports
        // no user.
        assertTrue(RunningApp.runUntil { !WidgetUserManager.isLoggedIn() })
        // The SeatGeek user written before the tap must be cleared by the logout, so its details
        // read back as null.
        assertNull(VzSeatGeekManager.getSeatGeekUserDetails(app))
    }

    @Test
    fun changeModeSavesTheChosenDefaultApp() {
        val app = RunningApp.launch("hawks://changeMode")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<WidgetChangeModeFragment>("Harbor Arena"))

        assertTrue(RunningApp.click(app, "Harbor Arena"))
        // Used only to run pending main-looper work, so the selection is handled before the button
        // is tapped.
        RunningApp.runUntil { true }
        assertTrue(ComposeTouch.tapLast(app, "Change default mode"))

        // The mode is saved as its id, not as the name shown in the list.
        assertTrue(RunningApp.runUntil { WidgetFoundationSharedPreference.getDefaultAppMode(app) == "arena" })
    }

    @Test
    fun thirdPartyAccountsLinkOpensTheAccountsScreenForTheSignedInUser() {
        val activity = RunningApp.launchSignedIn("hawks://manageThirdPartyAccounts")

        // An empty text matches any content, so only the fragment's type is awaited.
        assertNotNull(RunningApp.texts(activity).toString(), activity.awaitScreen<Manage3rdPartyAccountsFragment>(""))
    }

    @Test
    fun myInfoSavesTheChangedNameOnTheServer() {
        val app = RunningApp.launchSignedIn("hawks://myinfo")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstMyInfoFragment>("Alex"))
        RunningApp.waitSteps(8) // the loading overlay over the screen fades out

        // type finds the field by its resource id name and returns false if it cannot enter text
        // there.
        assertTrue(RunningApp.type(app, "profile_txtFirstNameValue", "Sam"))
        RunningApp.runUntil { true }
        assertTrue(RunningApp.click(app, "Save"))

        // Save updates the shared profile flow once the server has answered, so the new name is
        // awaited there first.
        assertTrue(RunningApp.runUntil { WidgetUserManager.profileDataFlow.value?.firstName == "Sam" })
        // The profile is then read back from the server through the app's own use case, so a name
        // changed only on screen would not pass.
        val saved = onServer { WidgetProvider.useCaseProvider.getUserProfileDataUseCase() }.getOrThrow()
        assertEquals("Sam", saved.getUserProperties()["firstName"])
    }

    @Test
    fun myInfoShowsTheEmailThatItDoesNotSaveAsReadOnly() {
        val app = RunningApp.launchSignedIn("hawks://myinfo")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstMyInfoFragment>("Alex"))
        RunningApp.waitSteps(8) // the loading overlay over the screen fades out

        // The email field takes no typing, so type returns false and the original email still
        // shows.
        assertFalse(RunningApp.type(app, "profile_txtEmailValue", "sam@example.com"))
        assertTrue(RunningApp.texts(app).toString(), "fan@example.com" in RunningApp.texts(app))
    }

    @Test
    fun deleteAccountRemovesTheUserFromTheServer() {
        val app = RunningApp.launchSignedIn("hawks://deleteaccount")
        // The Delete button shows only after the screen loads, so the click is retried.
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.click(app, "Delete") })

        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil { RunningApp.texts(app).any { "has been deleted" in it } })
        // Deleting also signs the user out locally.
        assertTrue(!WidgetUserManager.isLoggedIn())
        // The deleted user's credentials must no longer sign in, so the Result has to be a
        // failure.
        val again = onServer { WidgetProvider.useCaseProvider.signInUseCase("fan@example.com", "Hawks2026!") }
        assertTrue(again.isFailure)
    }

    /** Runs a call of the app's identity use cases while the main looper runs (their answers come through it). */
    private fun <T> onServer(call: suspend () -> T): T {
        // The suspend call runs on IO, so it does not block the main looper that delivers its
        // answers.
        val answer = CoroutineScope(Dispatchers.IO).async { call() }
        // Pumps the main looper so the answers can arrive and the call can finish.
        RunningApp.runUntil { answer.isCompleted }
        // Once the call has completed, await returns at once, and a thrown exception is rethrown
        // here.
        return runBlocking { answer.await() }
    }
}
