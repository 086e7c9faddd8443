package com.dranotix.thirdparty

import android.webkit.CookieManager

/**
 * Lets the market's pages keep their cookies: the app's cookie store accepts cookies, and the
 * given web view accepts those of the market's other sites too.
 */
class ThirdPartyService(private val cookieManager: () -> CookieManager = { CookieManager.getInstance() }) {
    fun startThirdParty(params: ThirdPartyCookieParams) {
        val manager = cookieManager()
        manager.setAcceptCookie(true)
        params.webView?.let { manager.setAcceptThirdPartyCookies(it, true) }
    }
}
