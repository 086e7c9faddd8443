package com.dranotix.tickets.newarchitecture.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps a screen drawn edge to edge clear of the system bars: the toolbar is padded below the
 * status bar, the root above the navigation bar.
 */
fun View.handleEdgeToEdge(toolbar: View) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { root, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        toolbar.updatePadding(top = bars.top)
        root.updatePadding(bottom = bars.bottom)
        insets
    }
}
