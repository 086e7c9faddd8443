package com.dranotix.prepurchase

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dranotix.discoveryapi.SEARCH_PATH
import com.dranotix.foundation.unified.UnifiedWebViewUtil
import com.dranotix.prepurchase.action.TMDiscoveryState

/**
 * The web view of the discovery site: it loads the pages of the site set by setCustomDomain,
 * reports their start and finish to the listener, hands the site's links that the screen routes
 * itself (the listener's supported URLs) to it to intercept, and links to other sites as external
 * URLs, instead of loading them.
 */
class TMDiscoveryWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private var listener: TMDiscoveryListener? = null
    private var brandName: String = ""
    private var domain: String = ""

    /** The last page the screen counted as shown. */
    var trackedURL: String? = null
        private set

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                url?.let { listener?.onDiscoveryStateChanged(TMDiscoveryState.PageStarted, it) }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                url?.let { listener?.onDiscoveryStateChanged(TMDiscoveryState.PageFinished, it) }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url ?: return false
                // The site's pages that the screen routes itself (an event, artist, venue or
                // category) go to it; the site's other pages load here.
                if (isOnSite(url) && listener?.supportedUrls?.isSupported(url) == true) {
                    listener?.onDiscoveryStateChanged(TMDiscoveryState.InterceptUrl, url.toString())
                    return true
                }
                if (isOnSite(url)) return false
                listener?.onDiscoveryStateChanged(TMDiscoveryState.ExternalURL, url.toString())
                return true
            }
        }
    }

    private fun isOnSite(url: Uri): Boolean {
        val siteHost = Uri.parse(domain).host ?: return true
        return url.host == siteHost
    }

    fun setBrandName(brandName: String) {
        this.brandName = brandName
    }

    fun setListener(listener: TMDiscoveryListener) {
        this.listener = listener
    }

    /**
     * The site to browse (a URL such as https://host), for the state the screen is in. It is not
     * reported: the screen sets it while it handles a state, and only page loads are reported.
     */
    fun setCustomDomain(domain: String, state: TMDiscoveryState) {
        this.domain = domain
    }

    /** Loads a page of the site by its path (or a full URL) and reports the state it is for. */
    fun loadICCPPage(path: String?, state: TMDiscoveryState) {
        val url = if (Uri.parse(path.orEmpty()).isAbsolute) path.orEmpty() else "${domain.trimEnd('/')}/${path.orEmpty().trimStart('/')}"
        listener?.onDiscoveryStateChanged(state, url)
        loadUrl(url)
    }

    fun showSearch() {
        loadICCPPage(SEARCH_PATH, TMDiscoveryState.BrowsingSearch)
    }

    /** Stops reporting to the screen, which is going away. */
    fun destroyClient() {
        listener = null
        webViewClient = WebViewClient()
    }

    fun trackURL(url: String) {
        trackedURL = url
    }

    /** Gives the page the location (the JSON of a LocationMarketModel). */
    fun updateLocation(locationPayload: String) {
        evaluateJavascript("window.appviewUpdateLocation($locationPayload)", null)
    }

    fun updateLoginStatus(loggedIn: Boolean) {
        UnifiedWebViewUtil.appviewLoginStatusUpdated(this, loggedIn)
    }
}
