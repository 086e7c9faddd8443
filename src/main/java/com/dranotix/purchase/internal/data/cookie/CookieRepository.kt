package com.dranotix.purchase.internal.data.cookie

import android.webkit.CookieManager
import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain

/** Keeps the member's token as cookies of the market's site, where the checkout pages read it. */
internal interface CookieRepository {
    fun saveAccessTokenCookies(environment: TMEnvironment, tmMarketDomain: TMMarketDomain, accessToken: String)
    fun saveAccessTokenMFXCookies(environment: TMEnvironment, tmMarketDomain: TMMarketDomain, accessToken: String, memberId: String?)
}

/**
 * Writes the cookies into the WebView's cookie store for the market's site (the same site for
 * every environment), secure and for the whole site.
 */
internal class WebViewCookieRepository(
    private val cookieManager: CookieManager = CookieManager.getInstance()
) : CookieRepository {

    override fun saveAccessTokenCookies(environment: TMEnvironment, tmMarketDomain: TMMarketDomain, accessToken: String) {
        setCookie(tmMarketDomain, ACCESS_TOKEN, accessToken)
        cookieManager.flush()
    }

    override fun saveAccessTokenMFXCookies(environment: TMEnvironment, tmMarketDomain: TMMarketDomain, accessToken: String, memberId: String?) {
        setCookie(tmMarketDomain, ACCESS_TOKEN, accessToken)
        memberId?.let { setCookie(tmMarketDomain, MEMBER_ID, it) }
        cookieManager.flush()
    }

    private fun setCookie(tmMarketDomain: TMMarketDomain, name: String, value: String) {
        val host = MarketDomain.valueOf(tmMarketDomain.name).domain
        cookieManager.setCookie("https://$host", "$name=$value; Domain=.$host; Path=/; Secure")
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val MEMBER_ID = "member_id"
    }
}
