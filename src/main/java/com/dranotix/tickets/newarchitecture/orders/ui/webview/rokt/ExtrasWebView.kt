/*
 * Shows a web page inside an inflated ConstraintLayout that holds both a WebView and a progress
 * bar. The factory inflates the layout and configures the WebView. It uses the given client or a
 * plain one, then starts loading the URL. The update lambda only toggles the progress bar from the
 * caller's state, so the caller controls the loading feedback.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview.rokt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R

@Composable
fun ExtrasWebView(
    url: String,
    modifier: Modifier = Modifier,
    client: WebViewClient? = null,
    progressBarVisible: MutableState<Boolean>
) {
    val factory = remember(url, client) {
        { context: Context ->
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.event_tickets_fragment_add_ons_view, null) as ConstraintLayout
            // Both lookups use !!, so the inflated layout must contain these ids or creation
            // throws.
            val webView: WebView = view.findViewById<WebView>(R.id.tickets_add_ons_webview)!!
            val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!

            webView.apply {
                val webSettings: WebSettings = this.settings
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
                webSettings.allowFileAccess = false
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT

                webViewClient = client ?: WebViewClient()
                loadUrl(url)
            }
            view
        }
    }

    val update = remember(progressBarVisible) {
        { webViewContainer: ConstraintLayout ->
            val progressBar: ProgressBar = webViewContainer.findViewById<ProgressBar>(R.id.progressBar)!!
            // Reading the state's value here makes Compose run this lambda again whenever it
            // changes. For example, true to false hides the bar with GONE, which also frees its
            // space.
            progressBar.visibility = if (progressBarVisible.value) View.VISIBLE else View.GONE
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier.fillMaxSize().padding(0.dp, 0.dp, 0.dp, 56.dp),
        update = update
    )
}
