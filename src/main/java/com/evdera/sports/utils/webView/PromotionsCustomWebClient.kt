package com.evdera.sports.utils.webView

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Forwards page start, finish and load errors to the three callbacks, and decides which links
 * leave the WebView.
 */
class PromotionsCustomWebClient(
    val pageError: (webView: WebView?,
                    url: String?,
                    description: String?) -> Unit,
    val pageFinished: (webView: WebView?,
                       url: String?) -> Unit,
    val pageStarted: (webView: WebView?,
                      url: String?,
                      favicon: Bitmap?) -> Unit,
) : WebViewClient() {
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        val uri: Uri? = request?.url
        val scheme: String? = uri?.scheme
        // intent and mailto links are handed to an external app, everything else loads in this WebView
        return when (scheme) {
            PROTOCOL_INTENT, PROTOCOL_MAIL_TO -> {
                handleIntent(webView, uri.toString())
            }
            else -> {
                if (request?.isForMainFrame == false) return false
                // Any other main-frame URL is loaded here by hand and true is returned either way, so the
                // WebView never navigates on its own.
                if (uri?.let { webView?.loadUrl(it.toString()); true } != true) {
                    true
                } else {
                    true //this return says that the URL was used, so don't do it ourselves
                }
            }
        }

    }

    @Suppress("DEPRECATION")
    @Deprecated("")
    override fun shouldOverrideUrlLoading(webView: WebView?, uri: String?): Boolean =
        when {
            // This overload routes out only strings that begin with the intent prefix.
            uri?.startsWith(PROTOCOL_INTENT) == true -> {
                handleIntent(webView, uri)
            }
            else -> if (uri?.let { webView?.loadUrl(it); true } != true) {
                true
            } else {
                true //this return says that the URL was used, so don't do it ourselves
            }
        }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A null request yields the text "null" as the URL, since toString on a null value gives
        // that string.
        pageError(view, request?.url.toString(), error?.description?.toString())
        super.onReceivedError(view, request, error)
    }

    /**
     * Opens the URI in another app: an intent-scheme URI as the intent it describes, any other
     * (mailto) with ACTION_VIEW. A failed start, such as no app for the scheme, is swallowed and
     * still reported as handled. Only a null WebView returns false.
     */
    private fun handleIntent(webView: WebView?, uri: String): Boolean =
        when {
            webView != null -> {
                try {
                    webView.context.startActivity(
                        Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).apply {
                            component = null
                            selector = null
                        }
                    )
                    true
                } catch (e: Exception) {
                    true
                }
            }
            else -> false
        }

    companion object {
        private const val PROTOCOL_INTENT = "intent"
        private const val PROTOCOL_MAIL_TO = "mailto"
    }

}
