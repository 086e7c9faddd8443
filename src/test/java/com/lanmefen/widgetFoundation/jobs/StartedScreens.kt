package com.lanmefen.widgetFoundation.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.widgetFramework.RunningApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * For the job tests of screens that the running app starts as activities of their own (media, browsers).
 *
 * Robolectric's Choreographer, unpaused, moves the clock on by a frame and draws at once each time a frame
 * is asked for, so an endless animation (Home's and the media screen's spinners, the browser's loading
 * animation) keeps Robolectric's idle() - the last step of an activity's setup() - running for ever.
 * Paused, it draws a frame only when the clock moves on: setup() returns, and RunningApp.runUntil's
 * bounded steps (which move the clock) draw the screens. Robolectric resets it after each test.
 */
object StartedScreens {

    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Waits (bounded) for the activity that [from] starts next; a [T] built to resumed, or null for another. */
    fun <T : Activity> awaitStarted(from: Activity, type: Class<T>): T? {
        var started: Intent? = null
        RunningApp.runUntil { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        val intent = started?.takeIf { it.component?.className == type.name } ?: return null
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun nodes(activity: Activity): List<SemanticsNode> = buildList {
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is RootForTest) addAll(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false))
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(activity.window.decorView)
    }

    /**
     * One step of a search down the screen's lazy list for what [found] finds: true once found, else the
     * list shows its item [step] (modulo its count) at its top.
     */
    fun scrollStep(activity: Activity, step: Int, found: () -> Boolean): Boolean {
        if (found()) return true
        val list = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } ?: return false
        val count = list.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount?.takeIf { it > 0 } ?: return false
        list.config[SemanticsActions.ScrollToIndex].action?.invoke(step % count)
        return false
    }

    /** A finger's tap at [at] in the window (controls that take taps through pointer input). */
    fun tap(activity: Activity, at: Offset) {
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
