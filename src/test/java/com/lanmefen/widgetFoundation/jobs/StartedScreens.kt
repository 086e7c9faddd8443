package com.lanmefen.widgetFoundation.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.widgetFramework.RunningApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * For the job tests of screens that the running app starts as activities of their own (media, browsers).
 * RunningApp.launch has paused Robolectric's Choreographer, so their setup() returns despite endless spinners.
 */
object StartedScreens {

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
}
