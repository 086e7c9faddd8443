package com.lanmefen.widgetFramework.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.widgetFramework.RunningApp

/** Touches for the job tests beside RunningApp's: a tap on the last node showing a text, a scroll of a list. */
object ComposeTouch {

    /** The window's Compose nodes, unmerged, laid out first. */
    fun nodes(activity: Activity): List<SemanticsNode> = buildList {
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is RootForTest) {
                // Robolectric's windows never draw, and Compose lays out changed content as it draws: its test rule lays it out too.
                view.measureAndLayoutForTest()
                addAll(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false))
            }
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(activity.window.decorView)
    }

    /**
     * A finger's tap on the last Compose node that shows [text] or has it as its content description
     * (a title and its button may share a text; an overlay lies over list items that take clicks).
     */
    fun tapLast(activity: Activity, text: String): Boolean {
        val node = nodes(activity).lastOrNull { it.shows(text) } ?: return false
        RunningApp.tap(activity, node.boundsInWindow.center)
        return true
    }

    /** Scrolls the first scrollable Compose list of the screen by [pixels]. */
    fun scroll(activity: Activity, pixels: Float): Boolean =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, pixels) == true

    private fun SemanticsNode.shows(text: String): Boolean =
        config.getOrNull(SemanticsProperties.ContentDescription)?.any { text in it } == true ||
            config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true
}
