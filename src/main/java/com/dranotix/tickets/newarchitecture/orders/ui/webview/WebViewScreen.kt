/*
 * Hosts a web page in Compose through an AndroidView and sends the system back button into the
 * page's history first. The factory builds and configures the WebView and stores it in shared
 * state, which the back handler reads. The update lambda loads the URL.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewScreen(
    url: String,
    onBackPressed: () -> Unit,
    client: WebViewClient? = null,
    modifier: Modifier = Modifier
) {
    val wbState = remember { mutableStateOf<WebView?>(null) }
    // Keyed on onBackPressed so the handler always calls the latest callback. Before the WebView
    // exists, the null-safe check is false and the callback runs.
    val onBackClick: () -> Unit = remember(onBackPressed) {
        {
            // Check if we can navigate back in WebView history
            if (wbState.value?.canGoBack() == true) {
                wbState.value?.goBack()
            } else {
                onBackPressed()
            }
        }
    }
    BackHandler(onBack = onBackClick)

    val factory = remember(client) {
        { context: Context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = client ?: WebViewClient()
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.setSupportZoom(true)
                settings.domStorageEnabled = true
                // Publishing the instance here is what lets the back handler reach the page
                // history.
                wbState.value = this
            }
        }
    }
    val update = remember(url) {
        { wb: WebView ->
            wb.loadUrl(url)
        }
    }
    AndroidView(
        factory = factory,
        modifier = modifier,
        update = update
    )
}
