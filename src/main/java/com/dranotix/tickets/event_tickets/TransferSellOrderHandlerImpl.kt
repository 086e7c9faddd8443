/*
 * Builds intents for an order's sell and transfer web pages on a given host. Each method forms a
 * path from the encoded order id and appends the same query string: app flag, platform, web locale
 * and lowercased market. The URL and cookie then go to TransferSellOrdersWebView.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.LocaleHelper

/**
 * Builds the intents of an order's transfer and sell pages on the market's host (markets outside North America).
 */
class TransferSellOrderHandlerImpl(
    private val baseHostUrl: String,
    private val cookie: String,
    private val eventSource: EventSource?,
) {
    fun sell(
        context: Context,
        eventMAID: String,
        encodedOrderId: String?,
        isGlobalEvent: Boolean,
        configManager: ConfigManager,
    ): Intent {
        // Global events put the event id between order and action: order abc and event 9 give
        // host/user/order/abc/9/sell, otherwise host/user/order/abc/sell.
        val url = if (isGlobalEvent) "$baseHostUrl/user/order/$encodedOrderId/$eventMAID/sell"
        else "$baseHostUrl/user/order/$encodedOrderId/sell"
        return open(context, url + parameters(context, configManager), eventMAID)
    }

    fun transfer(
        context: Context,
        eventId: String,
        uniqueId: String,
        encodedOrderId: String,
        configManager: ConfigManager,
    ): Intent = open(context, "$baseHostUrl/user/order/$encodedOrderId/$uniqueId/transfer" + parameters(context, configManager), eventId)

    /**
     * Starts with ?, so each path it follows must carry no query of its own.
     */
    private fun parameters(context: Context, configManager: ConfigManager) =
        "?f_app=true&client_platform=android&language=${LocaleHelper.getLocaleForWeb(context)}" +
            "&market=${configManager.getLocale().lowercase()}"

    private fun open(context: Context, url: String, eventId: String) =
        TransferSellOrdersWebView.openWebWithCookie(context, cookie, url, "SOTC", eventId, eventSource)
}
