/*
 * Builds the resale intent for the markets routed here, branching on the event source. ARCHTICS
 * goes through the NAM sell page handler. MICROFLEX opens an order transfer URL. The third-party
 * and host sources open an order sell URL. Both URL branches open through
 * TransferSellOrdersWebView.openWebWithCookie with the base cookie for the resolved web locale and
 * the tag "SOTC". The when is an expression with no else, so a new EventSource value fails
 * compilation here until it is handled.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.resale.legacy

import android.content.Context
import android.content.Intent

import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.TransferSellNAMHandler
import com.dranotix.tickets.event_tickets.TransferSellOrdersWebView
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale

import org.koin.core.annotation.Factory

@Factory
class LegacySendSellButtonsModuleResaleUseCase(
    private val context: Context,
    private val configManager: ConfigManager
)  {
    /**
     * The query string for the web pages is built on first use from the context's web locale and
     * then reused for the life of this instance. It begins with "?", so it must follow a path that
     * has no query yet.
     */
    private val mobileParameters by lazy {
        "?f_app=true&consent_categories=all&consent_vendors=all&client_platform=android&language=${LocaleHelper.getLocaleForWeb(context)}&appview_version=3.16.0"
    }

    operator fun invoke(
        eventId: String,
        orderId: String,
        encodedOrderId: String?,
        uniqueId: String?,
        eventSource: EventSource,
        isGlobalEvent: Boolean,
    ): Intent {
        // Resolved once from the configured locale; both URL branches use it for the host and the
        // cookie.
        val webLocale = getWebLocale(configManager.getLocale())

        return when (eventSource) {
            EventSource.ARCHTICS -> {
                // NAM sell page
                val transferSellHandler = TransferSellNAMHandler(NAMWebPageSettings(context, eventSource))
                transferSellHandler.sell(eventId = eventId)
            }

            EventSource.MICROFLEX -> {
                // open the order transfer page with the locale cookie
                val baseHostURL = getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale)
                // With encodedOrderId "abc" and uniqueId "u1" this gives
                // base/user/order/abc/u1/transfer followed by the query string. A null id appears
                // as the text "null", because string templates print null that way.
                val transferUrl = "$baseHostURL/user/order/$encodedOrderId/$uniqueId" +
                        "/transfer$mobileParameters"
                TransferSellOrdersWebView.openWebWithCookie(
                    context,
                    getBaseCookie(webLocale),
                    transferUrl,
                    "SOTC",
                    eventId = eventId,
                    eventSource = eventSource
                )
            }

            // These five sources share one path, where isGlobalEvent picks both the host prefix
            // and the URL shape. For example, with "abc" and event "E1", a global event gives
            // base/user/order/abc/E1/sell with no query string. Otherwise the URL is
            // base/order/abc/sell followed by the mobile parameters.
            EventSource.THIRD_PARTY, EventSource.THIRD_PARTY_PRIMARY,
            EventSource.HOST, EventSource.SPORTXR, EventSource.THIRD_PARTY_AGENT -> {
                // global events use the other-actions host, the rest the orders host
                val baseHostURL =
                    getBaseHostUrl(
                        context,
                        if (isGlobalEvent) WebActionPrefix.OTHERS else WebActionPrefix.ORDERS,
                        webLocale
                    )

                // send webpage request
                val url: String =
                    if (isGlobalEvent) "$baseHostURL/user/order/$encodedOrderId/$eventId/sell"
                    else "$baseHostURL/order/${encodedOrderId}/sell$mobileParameters"

                TransferSellOrdersWebView.openWebWithCookie(
                    context,
                    getBaseCookie(webLocale),
                    url,
                    "SOTC",
                    eventId = eventId,
                    eventSource = eventSource
                )
            }
        }
    }
}
