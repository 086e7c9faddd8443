package com.dranotix.tickets.util

import android.graphics.drawable.Drawable
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar

/**
 * The views of the simple web view screen (tickets_view_tmx_login_view).
 */
data class SimpleWebViewComponent(
    val mutableWebView: WebView?,
    val toolBar: Toolbar?,
    val closeIcon: Drawable?,
    val progressBar: ProgressBar?
)
