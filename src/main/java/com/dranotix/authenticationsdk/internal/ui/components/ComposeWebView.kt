/*
 * Embeds an Android WebView in Compose with JavaScript and DOM storage on and file access off,
 * then loads the URL. When clearCookies is set, the cookie-removal callback clears cache, history
 * and form data, attaches the client and only then sets cookiesReady, so loading waits for it.
 */
package com.dranotix.authenticationsdk.internal.ui.components

import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun ComposeWebView(
    context: Context,
    url: String,
    clearCookies: Boolean = false,
    client: WebViewClient? = null
) {
    // Starts true when no clearing is asked for, so the page loads at once; remember keeps it
    // across recompositions.
    val cookiesReady = remember { mutableStateOf(!clearCookies) }
    // Factory builds the view once; update reruns when cookiesReady or url changes, so a new url
    // reloads the page.
    AndroidView(
        factory = {
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                if (clearCookies) {
                    // The client is attached only once cookies are gone, so no stale session is used
                    CookieManager.getInstance().removeAllCookies {
                        settings.cacheMode = WebSettings.LOAD_NO_CACHE
                        clearHistory()
                        clearCache(true)
                        clearFormData()
                        client?.let { webViewClient = it }
                        cookiesReady.value = true
                    }
                } else {
                    client?.let { webViewClient = it }
                }
            }
        }, update = {
            if (cookiesReady.value) it.loadUrl(url)
        })
}
