/*
 * Decides whether a transfer started from the send/sell buttons runs in a web page or stays
 * native. The invoke method checks the event source against the config's force-web flags. A host
 * event that has an order id gets an orders web view opened with a locale cookie. An Archtics
 * event gets the NAM handler's transfer. Every other case returns Native. The query string and the
 * web locale are built lazily and reused by every call on the same instance.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.transfer.legacy

import android.content.Context
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.TransferSellNAMHandler
import com.dranotix.tickets.event_tickets.TransferSellOrdersWebView
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.WebLocaleType
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

@Factory
class LegacySendSellButtonsModuleTransferFlowTypeUseCase(
    private val configManager: ConfigManager,
    private val context: Context
) {
    /**
     * Appended straight after "/view", so it supplies the URL's only "?". It is built once, so the
     * web language is fixed at first use.
     */
    private val mobileParameters: String by lazy {
        "?f_app=true&" +
                "consent_categories=all&" +
                "consent_vendors=all&" +
                "client_platform=android&" +
                "language=${LocaleHelper.getLocaleForWeb(context)}&" +
                "appview_version=3.16.0"
    }
    /**
     * This is read once per instance, so a later change to configManager.getLocale() is not seen here.
     */
    private val webLocale: WebLocaleType by lazy {
        getWebLocale(configManager.getLocale())
    }

    operator fun invoke(
        eventId: String,
        eventSource: EventSource,
        isGlobalEvent: Boolean,
        encodedOrderId: String?
    ): TransferFlowType {
        // Native is the result when neither branch matches, for example an event from any other
        // source.
        var finalTransferFlow: TransferFlowType = TransferFlowType.Native
        when {
            // A null encodedOrderId skips this branch even when host web transfer is forced, and
            // the call ends as Native.
            eventSource == EventSource.HOST && configManager.isForceHostWebTransfer() &&
                    encodedOrderId != null -> {
                val hostUrl = getBaseHostUrl(
                    context,
                    when (isGlobalEvent) {
                        true -> WebActionPrefix.OTHERS
                        false -> WebActionPrefix.ORDERS
                    },
                    webLocale
                )
                val cookie = getBaseCookie(webLocale)
                // For order id "abc" this gives
                // "<hostUrl>/order/abc/view?f_app=true&consent_categories=all&...".
                val url =
                    "$hostUrl/order/${encodedOrderId}/view${mobileParameters}"
                finalTransferFlow = TransferFlowType.Web(
                    TransferSellOrdersWebView.openWebWithCookie(
                        context = context,
                        cookie = cookie,
                        url = url,
                        purchasePlatform = "SOTC",
                        eventId = eventId,
                        eventSource = eventSource
                    )
                )
            }
            // The Archtics path needs no order id; only the event id is passed to transfer.
            eventSource == EventSource.ARCHTICS && configManager.isForceArchticsWebTransfer() -> {
                finalTransferFlow = TransferFlowType.Web(
                    TransferSellNAMHandler(
                        NAMWebPageSettings(
                            context,
                            eventSource
                        )
                    ).transfer(eventId)
                )
            }
        }
        return finalTransferFlow
    }
}
