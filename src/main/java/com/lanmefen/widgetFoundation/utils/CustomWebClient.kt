package com.lanmefen.widgetFoundation.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager

/**
 * A custom `WebViewClient` that provides additional functionality to the default `WebViewClient`.
 *
 * This client allows you to handle custom deep links and intent URLs within the WebView using a callback function.
 * By default, it does not handle any deep links and passes them to the default URL loading behavior.
 *
 * @param pageFinished A callback that is invoked when a page has finished loading.
 * @param pageStarted A callback that is invoked when a page has started loading.
 * @param onDeeplinkReceived An optional function to handle deep links. It takes a `Uri` as a parameter and should return
 * `true` if the deep link was handled by your app, or `false` otherwise.
 */
class CustomWebClient(
    val pageFinished: (WebView?, String?) -> Unit,
    val pageStarted: (WebView?, String?, Bitmap?) -> Unit,
    val onDeeplinkReceived: (Uri) -> Boolean = { false }
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (request?.url?.scheme) {
            "mailto", "intent" -> handleIntent(view, request!!.url.toString())
            // Links using the app's configured schema go to onDeeplinkReceived, and its result
            // decides whether the WebView skips the load.
            WidgetFoundationManager.appConfiguration.schema -> onDeeplinkReceived(request!!.url)
            else -> {
                if (request?.isForMainFrame == false) return false
                request?.url?.let {output ->
                    view?.loadUrl(output.toString())
                }

                // Other URLs are loaded into this same WebView by hand. Returning true stops the
                // WebView's own navigation so the page is not requested twice.
                true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when {
            // Only URLs starting with "intent" leave the WebView through this overload; mailto
            // links fall through to the else branch.
            url?.startsWith("intent") == true -> handleIntent(view, url)

            else -> {
                url?.let {
                    view?.loadUrl(it)
                }
               true
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The default handling cancels the load, so pages with certificate errors do not open.
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Opens the given URI with an external ACTION_VIEW intent.
     *
     * @param uri The URI to handle.
     * @param webView The WebView in which the URI is being loaded.
     * @return `true` if a WebView was given, `false` otherwise.
     */
    private fun handleIntent(webView: WebView?, uri: String): Boolean {
        // Returns true whenever a WebView is present, even if startActivity threw because no
        // activity could handle the intent.
        return webView?.let {
            try {
                val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                intent.component = null
                intent.selector = null
                webView.context.startActivity(intent)
            } catch (e: Exception) {
            }
            true
        } ?: false
    }
}
