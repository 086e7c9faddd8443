/*
 * Builds the web intent for an order's seat upgrade page, or returns null when there is no order
 * id. One locale lookup feeds both the page URL and the cookie, so the two always match.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.upgrade

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.event_tickets.TransferSellOrdersWebView
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

/**
 * The seat upgrades page of an order; null without an order.
 */
@Factory
class GetUpgradesWebIntentUseCase(
    private val context: Context,
    private val configManager: ConfigManager
) {
    operator fun invoke(eventId: String, orderId: String?, eventSource: EventSource): Intent? {
        // Both null and "" return null, so callers must handle getting no intent.
        if (orderId.isNullOrEmpty()) return null
        val webLocale = getWebLocale(configManager.getLocale())
        // The order id comes before the event id. For order "A1" and event "E9", the path is
        // <base>/user/order/A1/E9/upgrade?f_app=true.
        val url = "${getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale)}/user/order/$orderId/$eventId/upgrade?f_app=true"
        // Unlike the manage intent, this call passes the event id.
        return TransferSellOrdersWebView.openWebWithCookie(context, getBaseCookie(webLocale), url, "SOTC", eventId, eventSource)
    }
}
