package com.dranotix.thirdparty

import android.webkit.WebView
import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The market whose sites' cookies a web view (or the app's cookie store, without one) accepts. */
data class ThirdPartyCookieParams(val marketDomain: TMMarketDomain, val webView: WebView? = null)
