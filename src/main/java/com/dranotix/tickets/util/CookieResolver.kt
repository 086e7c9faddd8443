package com.dranotix.tickets.util

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.newarchitecture.orders.ui.webview.orders.OrdersWebViewActivity

/**
 * Opens a page of the market's site signed in: the member's token for the event's backend is set
 * as the cookie cookieName on webDomain, then the page opens in the orders web view.
 */
class CookieResolver {
    fun openWebWithCookie(
        context: Context,
        webDomain: String,
        url: String,
        cookieName: String = "SOTC",
        eventSource: EventSource? = null,
        title: String? = null,
    ): Intent {
        val cookie = eventSource?.let { TokenManager.getInstance().getCookieByToken(cookieName, it) }
        if (!cookie.isNullOrEmpty()) {
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                setCookie(webDomain, cookie)
            }
        }
        return OrdersWebViewActivity.newInstance(context, url, title)
    }
}
