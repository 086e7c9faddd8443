/*
 * Shows the page at the url argument in a WebView built in code. Only when native data was given
 * does it expose that data to the page through a JavaScript bridge, and only while the loaded page
 * shares the scheme and authority of the url argument. getInstance packs both values into the
 * arguments, and onCreate reads them back before the view is built.
 */
package com.alnovex.initv2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A web page of the SDK inside the app. With native data (JSON such as the id token), the page
 * reads it through `window.EmkitNative.getNativeData()`.
 */
class EmWebViewFragment : Fragment() {

    private var url: String? = null
    private var nativeData: String? = null
    /**
     * Written on the UI thread by onPageStarted and read by getNativeData, which WebView calls on
     * its own background thread.
     */
    @Volatile private var pageOrigin: String? = null

    private fun originOf(u: String?): String? =
        u?.let { Uri.parse(it) }?.takeIf { it.scheme != null }?.let { "${it.scheme}://${it.authority}" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(ARG_URL)
        nativeData = arguments?.getString(ARG_NATIVE_DATA)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Runs on each navigation, including redirects and followed links, so the origin
                // tracks the page currently loading.
                pageOrigin = originOf(url)
                super.onPageStarted(view, url, favicon)
            }
        }
        nativeData?.let { data ->
            webView.addJavascriptInterface(object {
                @JavascriptInterface
                fun getNativeData(): String {
                    val current = pageOrigin
                    // A null origin never matches, so the bridge returns nothing useful until a
                    // page has started, or after the page moves to another origin.
                    return if (current != null && current == originOf(url)) data else ""
                }
            }, "EmkitNative")
        }
        // With no url nothing is loaded and the WebView stays blank.
        url?.let { webView.loadUrl(it) }
        return webView
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_NATIVE_DATA = "nativeData"

        fun getInstance(context: Context, url: String?): EmWebViewFragment = getInstance(context, url, null)

        fun getInstance(context: Context, url: String?, nativeData: String?): EmWebViewFragment {
            return EmWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_NATIVE_DATA, nativeData)
                }
            }
        }
    }
}
