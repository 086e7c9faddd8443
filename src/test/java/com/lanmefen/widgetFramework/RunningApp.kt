package com.lanmefen.widgetFramework

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.evdera.sports.R
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.ui.main.MainActivity
import com.evdera.sports.utils.AppUtils
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.keystore.AndroidKeyStoreStandIn
import standin.server.StubServer
import java.lang.reflect.Modifier
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app as the start command runs it, for the job tests: the stand-in server, MainActivity from
 * the init screen to Home, then the deep link of the launch intent; and what its screen shows.
 */
object RunningApp {

    private var launches = 0

    /** The apps this object started and the tickets screens opened in them (openedTickets), of this test and earlier ones. */
    internal val started = mutableListOf<ActivityController<out Activity>>()

    fun launch(link: String): MainActivity {
        StubServer.start()
        AndroidKeyStoreStandIn.install()
        // The manifest's providers, which a phone starts and Robolectric doesn't.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        forgetFoundationProviders()
        forgetEarlierCompose()
        // Robolectric numbers each test's sync barriers from 0 again, while windows of earlier tests keep theirs:
        // one of them torn down now would remove this test's barrier of the same number. This start's go on apart.
        MessageQueue::class.java.getDeclaredField("mNextBarrierToken").apply { isAccessible = true }
            .setInt(Looper.getMainLooper().queue, ++launches shl 20)
        hostDevice(app)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, MainActivity::class.java.name)
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get()
    }

    /**
     * Robolectric keeps the activities of earlier tests alive: their collectors of the app's shared flows go on
     * running and hand the venue SDK's singletons their own (torn down) Application, whose databases are closed;
     * a tickets events screen would load its events again at a later test's sign-in (the tickets sign-in's state is
     * shared), under that test's tickets configuration. A new process has none of them: they are destroyed.
     */
    fun endEarlierApps() {
        started.forEach { runCatching { it.destroy() } }
        started.clear()
    }

    /**
     * Robolectric keeps a sandbox's objects from test to test while each test has a new Application.
     * WidgetFoundationProvider builds its providers once (initDone), so without this the app would
     * keep the first test's Application and its connectivity service, whose network (that test's) may
     * have no internet: screens then show "No internet connection" instead of their data.
     */
    private fun forgetFoundationProviders() {
        Class.forName("com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider")
            .getDeclaredField("initDone").apply { isAccessible = true }.setBoolean(null, false)
        // A start that finds the Firebase fetch already passed and auto-login already done runs
        // two auto-logins at once (onCreate's and onResume's), whose venue SDK inits share one
        // notifier: one never resumes or both resume it. A new process starts with neither.
        runBlocking { FirebaseFlowManager.showSuccess(null) }
        (WidgetFwkManager::class.java.getDeclaredField("autologinDoneFlow").apply { isAccessible = true }
            .get(WidgetFwkManager) as MutableStateFlow<Boolean?>).value = null
        // The venue SDK would keep an earlier test's Application, under which a sign-in is saved: its singletons
        // keep the context they were first given (and their instance), and are built again as in a new process.
        EmkitMaster.emkitInitMaster = null
        // Nor has it a Home yet, or a link waiting for one.
        AppUtils.isHomeReady = false
        AppUtils.pendingDeepLink.set(null)
        venueSingletons.map { Class.forName("com.alnovex.$it") }.forEach { type ->
            type.declaredFields.filter {
                Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) &&
                    (it.type == type || it.type == android.content.Context::class.java)
            }.forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    private val venueSingletons = listOf(
        "cardsmanager.EmkitCardsMaster", "emkitmanager.EmkitMaster", "emkitmanager.utils.EmkitEventBusManager",
        "emkitmanager.utils.EmkitUtility", "emkitproximity.EmkitGeoMaster", "emkitproximity.ProximityMaster",
        "emkitproximity.manager.ProximityController", "emvenue.EmvenueExtMaster", "emvenue.EmvenueMaster",
        "emvenue.pwa.tickets.EmVenueTicketMaster", "emvenue.tickets.EmVenue", "emvenue.utils.EmVenueExtAPIService",
        "emvenue.utils.EmvenueUtility", "initv2.EmkitInitMaster", "initv2.EmkitInstance", "initv2.utility.InitV2Utility",
        "mapsmanager.EmkitMapsMaster", "venueidentity.LanmefenIdentityManager", "venueidentity.utils.IdentityUtility",
        "venuewallet.VenueWalletManager", "venuewallet.WalletServicesManager",
        "venuewallet.mobileordering.EmvenueMobileOrderMaster", "venuewallet.tickets.paciolan.EmvenueExternalTicketMaster",
    )

    /**
     * Compose keeps one main-thread dispatcher (AndroidUiDispatcher.Main) for the whole sandbox, while
     * Robolectric empties the looper and the choreographer after each test. A test that ends while
     * Compose is busy leaves the dispatcher sure that its dispatch is already posted, so the later tests'
     * Compose screens never run and stay blank; and the earlier tests' compositions (their spinners) go
     * on asking for frames. Those compositions are ended and the dispatcher posts again what it holds.
     */
    fun forgetEarlierCompose() {
        Recomposer.runningRecomposers.value.forEach { info ->
            (info.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
        }
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            (field("toRunOnFrame").get(dispatcher) as MutableList<*>).clear()
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        // The observer that tells compositions of state written outside them starts once a sandbox; it may have
        // ended with an earlier test's dispatcher work: it starts again with the next composition.
        (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField("started")
            .apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
    }

    /**
     * The host's part of a phone, here and in the start command (StartApp). Frames come as the clock moves (runUntil
     * moves it): spinners that ask for frames without end would otherwise keep an idle() from ever returning.
     * Robolectric's default network has no internet capability, so the app's connectivity service
     * (NetworkConnectivityServiceImpl) would report it disconnected: the device's network is set
     * to one with internet, and callbacks already registered hear of it. A phone has a browser, which opens web pages
     * (AppAuth's sign-in pages among them): one is installed.
     */
    fun hostDevice(app: Application) {
        ShadowChoreographer.setPaused(true)
        val browser = ComponentName("standin.browser", "standin.browser.BrowserActivity")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0123456789abcdef"))
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    /** Starts the app to Home, signs [signIn]'s user in, then follows [link] as the app does. */
    fun launchSignedIn(link: String): MainActivity {
        val activity = launch("hawks://home")
        check(runUntil { shown(activity) is HomeFragment }) { "Home did not show" }
        signIn()
        activity.handleWidgetDeepLink(Uri.parse(link))
        return activity
    }

    /** Signs the stand-in server's user in the way the login screen does, once the app runs. */
    fun signIn(email: String = "fan@example.com", password: String = "Hawks2026!") {
        val useCases = WidgetProvider.useCaseProvider
        val job = CoroutineScope(Dispatchers.IO).launch {
            val profile = useCases.signInUseCase(email, password).getOrThrow()
            useCases.updateLocalUserProfileDataUseCase.byProfile(profile, useCases.getUserProfileDataUseCase().getOrNull())
        }
        check(runUntil { job.isCompleted } && WidgetUserManager.isLoggedIn()) { "sign-in of $email failed" }
    }

    /** Runs [count] steps of [runUntil]: the time a user takes to look, while a screen slides in or an overlay fades out. */
    fun waitSteps(count: Int) {
        var steps = 0
        runUntil { ++steps > count }
    }

    /** Runs the main looper (network and IO run meanwhile) until [done] holds or 45 s pass. */
    fun runUntil(done: () -> Boolean): Boolean {
        val limit = System.currentTimeMillis() + 45_000
        while (System.currentTimeMillis() < limit) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    fun shown(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Runs until the container shows a [T] whose screen shows [text]; that fragment, or null if it never does. */
    inline fun <reified T : Fragment> FragmentActivity.awaitScreen(text: String): T? =
        if (runUntil { shown(this) is T && texts(this).any { it.contains(text) } }) shown(this) as T else null

    /** Texts of the visible TextViews and Compose nodes: the window's, then those of shown dialogs. */
    fun texts(activity: Activity): List<String> = buildList {
        roots(activity).forEach { collect(it, this) }
    }

    /** Clicks the view or Compose node that shows [text] (a clickable node with its merged texts). */
    fun click(activity: Activity, text: String): Boolean {
        if (roots(activity).any { clickIn(it, text) }) return true
        // A text beside its control: the smallest clickable node around the text.
        val nodes = composeNodes(activity)
        val label = nodes.firstOrNull { it.shows(text) } ?: return false
        val around = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minByOrNull { it.size.width * it.size.height }
            ?: return tap(activity, label.boundsInWindow.center)
        return around.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    /**
     * Whether the Compose text that is exactly [text] is laid out as wide as its text unbroken, so on one line (Robolectric
     * measures text but breaks no lines); false when none shows it.
     */
    fun readsOnOneLine(activity: Activity, text: String): Boolean {
        val node = composeNodes(activity, merged = false)
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: return false
        val layouts = mutableListOf<TextLayoutResult>()
        node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts)
        return layouts.firstOrNull()?.let { it.size.width >= it.multiParagraph.intrinsics.maxIntrinsicWidth } == true
    }

    /** A finger's tap at [at] in the window: controls that take taps through pointer input have no click action. */
    fun tap(activity: Activity, at: Offset): Boolean {
        val time = SystemClock.uptimeMillis()
        val down = activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return down
    }

    /** Types [text] into the Compose text field whose content description is [field], as the keyboard would. */
    fun type(activity: Activity, field: String, text: String): Boolean =
        composeNodes(activity, merged = false).firstOrNull {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(field) == true &&
                it.config.getOrNull(SemanticsActions.SetText) != null
        }?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) == true

    /**
     * The window and its shown dialogs, their Compose content laid out: Compose lays out changed content (a lazy
     * list's new rows among it) as a window draws, and Robolectric's windows never draw.
     */
    private fun roots(activity: Activity): List<View> =
        (listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }).onEach(::measure)

    /** Lays out the Compose content under [view] as a window's drawing does (here, in the start and the sports tests). */
    fun measure(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { measure(g.getChildAt(it)) } }
    }

    private fun composeNodes(activity: Activity, merged: Boolean = true): List<SemanticsNode> = buildList {
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is RootForTest) addAll(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged))
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        roots(activity).forEach(::walk)
    }

    private fun SemanticsNode.shows(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true ||
            config.getOrNull(SemanticsProperties.EditableText)?.text?.contains(text) == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true

    private fun clickIn(view: View, text: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is TextView && view.text?.toString()?.contains(text) == true) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            return (target ?: view).performClick()
        }
        if (view is RootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .filter { it.shows(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .minByOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.sumOf { it.length } ?: Int.MAX_VALUE }
                ?.let { return it.config[SemanticsActions.OnClick].action?.invoke() == true }
        }
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { clickIn(g.getChildAt(it), text) } } == true
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { t -> t.text.takeIf { it.isNotBlank() }?.let(out::add) }
                node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let(out::add)
            }
        }
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { collect(g.getChildAt(it), out) } }
    }
}
