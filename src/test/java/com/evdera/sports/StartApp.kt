package com.evdera.sports

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.widgetFramework.RunningApp
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README "Start"): runs the app as a phone would. It starts the stand-in server,
 * lets Robolectric build the Application named in the manifest, launches the manifest's launcher
 * Activity (with -Dstart.link=<deep link> as the intent's data), runs the main looper until the
 * screen settles, writes the screen to target/start/screen.png and prints the texts it shows.
 *
 * Named so that surefire's default includes leave it out of `mvn test`; run it with
 * `mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.link=...]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class StartApp {

    @Test
    fun start() {
        println("[start] server: ${startStandInServer()}")
        // Robolectric has no AndroidKeyStore; the framework's encrypted preferences need one.
        standin.keystore.AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        println("[start] application: ${app.javaClass.name}")
        // Robolectric creates no ContentProvider of the manifest: the app context's and Picasso's.
        Robolectric.setupContentProvider(com.lanmefen.utils.LanmefenContextProvider::class.java)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // A phone's network with internet, and frames as its clock moves.
        RunningApp.hostDevice(app)

        val launcher = launcherActivity()
        println("[start] launcher: $launcher")
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setClassName(app, launcher)
        link?.let { println("[start] deep link: $it") }

        @Suppress("UNCHECKED_CAST")
        val activityClass = runCatching { Class.forName(launcher) as Class<out Activity> }.getOrElse {
            throw AssertionError("[start] the launcher $launcher is not in the build yet ($it)")
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        settle(activity)

        val png = writeScreen(activity)
        println("[start] screen: ${png.absolutePath}")
        println("[start] texts on the screen:")
        screenTexts(activity).forEach { println("  $it") }
    }

    /** The stand-in server of stubs/server (the app's settings point at it). */
    private fun startStandInServer(): String = standin.server.StubServer.start()

    /** The activity of the manifest with action MAIN and category LAUNCHER. */
    private fun launcherActivity(): String {
        val app = RuntimeEnvironment.getApplication()
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return app.packageManager.queryIntentActivities(query, 0).first().activityInfo.name
    }

    /**
     * Runs the main looper a frame (16 ms of its clock) at a time, each frame's Compose content measured and laid out
     * as a device's drawing does, until the views and texts stop changing for a while, or until the time limit.
     * Background threads (network, IO dispatchers) run meanwhile in real time.
     */
    private fun settle(activity: Activity) {
        val looper = shadowOf(Looper.getMainLooper())
        val limit = System.currentTimeMillis() + (System.getProperty("start.timeout.ms")?.toLongOrNull() ?: 30_000L)
        var last = ""
        var quiet = 0
        var frames = 0
        while (System.currentTimeMillis() < limit && quiet < 6) {
            looper.idleFor(java.time.Duration.ofMillis(16))
            RunningApp.measure(activity.window.decorView)
            Thread.sleep(10)
            if (++frames % 16 != 0) continue
            val now = screenTexts(activity).joinToString("\n") + "#" + viewCount(activity.window.decorView)
            quiet = if (now == last) quiet + 1 else 0
            last = now
        }
        looper.idle()
    }

    private fun viewCount(view: View): Int =
        1 + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { viewCount(g.getChildAt(it)) } } ?: 0)

    /** The activity's window, with any dialog shown over it, drawn with native graphics. */
    private fun writeScreen(activity: Activity): File {
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        layOut(decor, width, height)
        decor.draw(canvas)
        shownDialogs().forEach { dialog ->
            val view = dialog.window?.decorView ?: return@forEach
            val w = (width * 0.9).toInt()
            view.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((width - view.measuredWidth) / 2f, (height - view.measuredHeight) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val root = System.getProperty("root.dir") ?: "."
        val file = File(root, "target/start/screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun layOut(view: View, width: Int, height: Int) {
        if (view.width != width || view.height != height || view.isLayoutRequested) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, width, height)
        }
    }

    private fun shownDialogs(): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** Texts of the visible TextViews and Compose semantics nodes, the window's first, then dialogs'. */
    private fun screenTexts(activity: Activity): List<String> = buildList {
        collectTexts(activity.window.decorView, this)
        shownDialogs().forEach { dialog -> dialog.window?.decorView?.let { collectTexts(it, this) } }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
                    text.text.takeIf { it.isNotBlank() }?.let(out::add)
                }
                node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let(out::add)
            }
        }
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { collectTexts(group.getChildAt(it), out) } }
    }
}
