package com.evdera.sports

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.ui.main.MainActivity
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.server.StubServer

/**
 * The app's jobs run the way the start command runs them: SportsApplication from the manifest,
 * MainActivity, the init screen on the stand-in server's remote config, then Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AppJobsTest {

    /** The apps this test started. */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        StubServer.start()
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        // Frames come as the clock moves, as under RunningApp: the init screen's spinner can't keep a frame loop going.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // A new process starts without them: a MainActivity left running goes on collecting the app's process-wide
        // flows (the Firebase gate, the navigator's links) and its Home would take a later test's launch link.
        started.forEach { runCatching { it.destroy() } }
        StubServer.start()
    }

    private fun launch(link: String? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = (if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else Intent(Intent.ACTION_MAIN))
            .setClassName(app, MainActivity::class.java.name)
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get()
    }

    /** Runs the main looper (network and IO run meanwhile) until [done] holds or 20 s pass. */
    private fun runUntil(done: () -> Boolean): Boolean {
        val limit = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < limit) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun MainActivity.showsHome() = supportFragmentManager.findFragmentById(R.id.container) is HomeFragment

    /** The force-upgrade dialog, with the message of the stand-in's force_update.json, is showing. */
    private fun upgradeDialogShows() = ShadowDialog.getShownDialogs().any {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "A new version of the app is available."
    }

    @Test
    fun startPassesInitAndShowsHomeOfTheFirstApp() {
        val activity = launch()
        assertTrue(runUntil { activity.showsHome() })
        assertEquals("hawks", WidgetFoundationManager.appConfiguration.selectionId)
        // The stand-in requires the manifest's own version: no upgrade is asked for.
        assertTrue(!upgradeDialogShows())
    }

    @Test
    fun newerRequiredVersionAsksForTheUpgrade() {
        val upgrade = File(StubServer.dataDir, "config/force_update.json").readText()
        StubServer.putFile("config/force_update.json", upgrade.replace("\"version\": \"1.0.0\"", "\"version\": \"1.0.1\""))
        try {
            launch()
            assertTrue(runUntil { upgradeDialogShows() })
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun configThatCannotLoadShowsTheInitErrorWithRetry() {
        StubServer.stop()
        val activity = launch()
        val message = activity.getString(R.string.error_missing_configuration_file)
        assertTrue(runUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        })
        assertTrue(!activity.showsHome())
    }

    @Test
    fun deepLinkOfAnotherConfiguredAppOpensHomeOfThatApp() {
        val activity = launch("harborarena://home")
        assertTrue(runUntil { activity.showsHome() })
        assertEquals("arena", WidgetFoundationManager.appConfiguration.selectionId)
    }

    @Test
    fun deepLinkStillPendingWhenTheActivityIsRecreatedOpensHomeOfThatApp() {
        // A new process, as RunningApp starts one: the Firebase key fetch has not answered yet, so the init screen
        // waits for it (an earlier test's answer would start the init at once, and it could take the link first).
        runBlocking { FirebaseFlowManager.showSuccess(null) }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("harborarena://home")).setClassName(app, MainActivity::class.java.name)
        // Only created (setup() runs the main looper, where that answer could already come), then the system
        // recreates it (a rotation) before Home is ready: its saved state goes to a new one, started with the same
        // intent, whose link the first one cleared.
        val first = Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.create()
        val state = Bundle().also { first.saveInstanceState(it) }
        first.destroy()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup(state)
        assertTrue(runUntil { controller.get().showsHome() })
        assertEquals("arena", WidgetFoundationManager.appConfiguration.selectionId)
    }
}
