package com.dranotix.tickets.customui.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * A dialog of three parts one below the other: top (title), centre (message) and bottom (buttons).
 * Setting a part again shows the given view in its place.
 */
open class AuroraBaseDialog(context: Context) : Dialog(context) {

    /** Gets the dialog and the index of the button tapped; without it a tap dismisses the dialog. */
    var auroraResultListener: ((AuroraBaseDialog, Int) -> Unit)? = null

    private val top = FrameLayout(context)
    private val center = FrameLayout(context)
    private val bottom = FrameLayout(context)

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        listOf(top, center, bottom).forEach {
            content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(content)
    }

    fun setTopView(binding: ViewBinding) = place(top, binding)

    fun setCentralView(binding: ViewBinding) = place(center, binding)

    fun setBottomView(binding: ViewBinding) = place(bottom, binding)

    private fun place(part: FrameLayout, binding: ViewBinding) {
        val view = binding.root
        if (view.parent === part) return
        (view.parent as? ViewGroup)?.removeView(view)
        part.removeAllViews()
        part.addView(view)
    }
}
