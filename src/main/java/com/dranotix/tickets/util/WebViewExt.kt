/*
 * Extension helpers that build a simple in-app web page screen. onCreateSimpleWebView sets the
 * layout, and getUIComponents must run after it because it looks up views from that layout.
 * setupToolbar styles the toolbar with the client colors and wires up its title and close action.
 * loadPage configures the WebView settings and loads the URL. getProgressWebViewClient supplies a
 * client that can be passed to loadPage, which ties the progress bar to page loading and sends sms
 * links to another app. getCookieByToken builds a cookie string from a stored access token.
 */
package com.dranotix.tickets.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.toArgb
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

fun AppCompatActivity.onCreateSimpleWebView() {
    CommonUtils.changeStatusBarColor(this.window, this)
    this.setContentView(R.layout.tickets_view_tmx_login_view)
}

fun AppCompatActivity.getUIComponents(): SimpleWebViewComponent {
    val webView = this.findViewById<WebView>(R.id.tickets_login_webview)
    val toolbar = this.findViewById<Toolbar>(R.id.tickets_login_toolbar)
    val resource = this.resources.getDrawable(R.drawable.tickets_ic_arrow_back)
    val bar = this.findViewById<ProgressBar>(R.id.tickets_duallogin_progress)
    return SimpleWebViewComponent(
        mutableWebView = webView,
        toolBar = toolbar,
        closeIcon = resource,
        progressBar = bar
    )
}

fun WebView.setupHistoryNavigation() {
    this.setOnKeyListener { _, keyCode, _ ->
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            val webBackForwardList = this.copyBackForwardList()
            val historySize = webBackForwardList.size
            if (canGoBackOrForward(-(historySize - 1))) {
                this.goBackOrForward(-(historySize - 1))
            }
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }
}

fun AppCompatActivity.setupToolbar(toolbar: Toolbar, webView: WebView, backIcon: Drawable?, title: String?, url: String) {
    toolbar.setBackgroundColor(TicketsSDKSingleton.getClientColors().primary.toArgb())
    backIcon?.setColorFilter(TicketsSDKSingleton.getClientColors().onPrimary.toArgb(), PorterDuff.Mode.SRC_ATOP)
    toolbar.navigationIcon = backIcon
    toolbar.setTitleTextColor(TicketsSDKSingleton.getClientColors().onPrimary.toArgb())
    // A blank title counts as missing. The toolbar then shows the URL first and switches to the
    // page title once the WebView reports one.
    if (title != null && !title.isBlank()) {
        toolbar.title = title
    } else {
        toolbar.title = url

        // The chrome client is only installed in this branch, so a caller-supplied title is never
        // overwritten by the page's title.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, titleReceived: String) {
                toolbar.title = titleReceived
            }
        }
    }
    // The navigation icon closes the whole activity instead of going back in the web history.
    toolbar.setNavigationOnClickListener {
        this@setupToolbar.finish()
    }

    this.setSupportActionBar(toolbar)
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadPage(
    url: String,
    wvClient: WebViewClient = WebViewClient()
) {
    // History is cleared before loading, so back navigation cannot return to pages from an earlier
    // load in the same WebView.
    clearHistory()
    webViewClient = wvClient
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        allowFileAccess = false
        cacheMode = WebSettings.LOAD_DEFAULT
    }
    loadUrl(url)
}

fun AppCompatActivity.optionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
        android.R.id.home -> {
            this.finish()
            return true
        }
        else -> this.onOptionsItemSelected(item)
    }
}

fun TokenManager.getCookieByToken(cookieName: String,
                                  eventSource: EventSource)
: String {
    // Returns "" when the event source has no backend name, or when the stored token is null or
    // blank. Otherwise cookie name "name" with token "abc" gives "name=abc;".
    val cookieValue = eventSource.toBackendName()?.let {
        this.getAccessToken(it)
    }

    return cookieValue?.let {
        if (it.isNotBlank()) {
            it
        } else {
            null
        }
    }?.run {
        getCookieString(cookieName, this)
    } ?: ""
}

private fun getCookieString(cookieName: String, value: String): String {
    return "$cookieName=$value;"
}

fun ProgressBar.getProgressWebViewClient(): WebViewClient {
    val bar = this
    return object: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Visibility is set to INVISIBLE rather than GONE, so the bar keeps its layout space.
            // The finished, commit-visible and error callbacks all hide the bar, so the first of
            // them to fire ends the loading state.
            if (bar.context != null) {
                bar.visibility = View.VISIBLE
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideProgressBar()
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            hideProgressBar()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hideProgressBar()
        }

        private fun hideProgressBar() {
            if (bar.context != null) {
                bar.visibility = View.INVISIBLE
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            val scheme = uri.scheme
            // A null scheme matches neither case and returns false. Returning true for sms and
            // smsto stops the WebView from loading the link and hands it to another app through
            // ACTION_SENDTO. Returning false lets the WebView load every other scheme itself.
            return when {
                scheme.equals("sms", ignoreCase = true) || scheme.equals("smsto", ignoreCase = true) -> {
                    val intent = Intent(
                        Intent.ACTION_SENDTO,
                        uri
                    )
                    try {
                        bar.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device can handle the link; it is not loaded in the WebView.
                    }
                    true
                }
                else -> false
            }
        }
    }
}
