/*
 * Routes WebView navigation: page start and finish events go to the supplied callbacks, intent and
 * mailto links become Android intents, and other main-frame navigations load in the same WebView.
 */
package com.lanmefen.widgetFramework.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebClient(
    val pageFinished: (view: WebView?, url: String?) -> Unit,
    val pageStarted: (view: WebView?, url: String?, favicon: Bitmap?) -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished(view, url)
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        pageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val scheme = request?.url?.scheme
        if (scheme != null) {
            if (scheme == "intent" || scheme == "mailto") {
                return handleIntent(view, request.url.toString())
            }
        }
        // Subresource and iframe navigations return false so the WebView loads them itself; only
        // main-frame ones are reloaded below.
        if (request?.isForMainFrame == false) return false
        request?.url?.let { view?.loadUrl(it.toString()) }
        return true
    }

    @Deprecated("")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url?.startsWith("intent") == true) {
            return handleIntent(view, url)
        }
        if (url != null) {
            view?.loadUrl(url)
        }
        return true
    }

    private fun handleIntent(webView: WebView?, uri: String): Boolean {
        return if (webView != null) {
            try {
                val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                // Clearing component and selector leaves the intent to be resolved from its action
                // and data instead of an explicit target named in the URI.
                intent.component = null
                intent.selector = null
                webView.context.startActivity(intent)
            } catch (_: Exception) {
                //no intent
            }
            // True even when parsing or startActivity failed, so the WebView does not try to load
            // the URI; false only when there is no view.
            true
        } else {
            false
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

}
