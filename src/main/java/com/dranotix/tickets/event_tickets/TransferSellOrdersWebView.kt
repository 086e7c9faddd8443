package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.orders.ui.webview.orders.OrdersWebViewActivity

/**
 * Opens a transfer or sell page of the market's web site in the app's web view, with its cookie set for the page's URL.
 */
object TransferSellOrdersWebView {
    const val EXTRA_EVENT_ID = "event_id"
    const val EXTRA_EVENT_SOURCE = "event_source"
    const val EXTRA_PURCHASE_PLATFORM = "purchase_platform"

    fun openWebWithCookie(
        context: Context,
        cookie: String,
        url: String,
        purchasePlatform: String,
        eventId: String?,
        eventSource: EventSource?,
    ): Intent {
        CookieManager.getInstance().setCookie(url, cookie)
        return OrdersWebViewActivity.newInstance(context, url)
            .putExtra(EXTRA_EVENT_ID, eventId)
            .putExtra(EXTRA_EVENT_SOURCE, eventSource?.name)
            .putExtra(EXTRA_PURCHASE_PLATFORM, purchasePlatform)
    }
}
