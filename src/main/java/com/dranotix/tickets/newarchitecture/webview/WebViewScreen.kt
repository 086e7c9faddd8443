/*
 * Embeds an Android WebView in Compose. The factory block builds and configures the view with
 * JavaScript and DOM storage on, file access off, and the given client and JavaScript bridges
 * attached. The update block then loads either the URL or the inline data. closeScreen is the
 * matching exit path for navigation.
 */
package com.dranotix.tickets.newarchitecture.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.dranotix.tickets.common.getActivity
import com.dranotix.tickets.newarchitecture.webview.javascriptinterface.JavascriptInterfaceBridge

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    webViewClient: WebViewClient,
    data: WebViewData,
    modifier: Modifier = Modifier,
    javascriptInterfaces: List<JavascriptInterfaceBridge> = emptyList(),
) {

    // Setup that only needs to happen once goes in factory, and loading goes in update, so a
    // recomposition that brings a different WebViewData reloads the existing view instead of
    // building a new one.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                this.webViewClient = webViewClient
                clearHistory()
                with(settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = false
                    cacheMode = WebSettings.LOAD_DEFAULT
                }
                // Each bridge is exposed to page JavaScript under its own name; registering here,
                // before update runs, makes the bridges available to the first page loaded.
                javascriptInterfaces.forEach { jsInterface ->
                    addJavascriptInterface(jsInterface, jsInterface.name)
                }
            }
        },
        update = {
            when (data) {
                is WebViewData.URL -> it.loadUrl(data.url)
                is WebViewData.WebData -> it.loadDataWithBaseURL(
                    data.baseUrl,
                    data.data,
                    data.mimeType,
                    data.encoding,
                    data.historyUrl
                )
            }

        },
        modifier = modifier
    )
}

/**
 * When there is a previous back-stack entry, this just navigates up. When there is none, this
 * screen is the root, so onClose runs first and then the host activity finishes; finish is skipped
 * if getActivity returns null.
 */
fun NavHostController.closeScreen(context: Context, onClose: () -> Unit) {

    if (this.previousBackStackEntry == null) {
        onClose.invoke()
        context.getActivity()?.finish()
    } else {
        navigateUp()
    }
}
