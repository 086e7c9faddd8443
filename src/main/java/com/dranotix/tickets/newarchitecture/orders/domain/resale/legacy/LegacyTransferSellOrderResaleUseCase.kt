/*
 * Builds the resale intent for markets outside the sell-buttons flow by delegating to
 * TransferSellOrderHandlerImpl. The handler is created on each call with the host and cookie for
 * the caller's web locale and the event source. Its sell method then gets the event id as
 * eventMAID, along with the encoded order id, the global flag and the config manager.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.resale.legacy

import android.content.Context
import android.content.Intent

import com.dranotix.tickets.event_tickets.TransferSellOrderHandlerImpl
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.WebLocaleType
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl

import org.koin.core.annotation.Factory

@Factory
class LegacyTransferSellOrderResaleUseCase(
    private val context: Context,
    private val configManager: ConfigManager
) {

    operator fun invoke(
        webLocaleType: WebLocaleType,
        eventSource: EventSource,
        eventId: String,
        encodedOrderId: String?,
        isGlobalEvent: Boolean
    ): Intent {
        // The host always uses the OTHERS prefix here, whatever isGlobalEvent is; the flag reaches
        // only the sell call below.
        val transferSellOrdersHandler = TransferSellOrderHandlerImpl(
            getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocaleType),
            getBaseCookie(webLocaleType),
            eventSource
        )
        return transferSellOrdersHandler.sell(
            context = context,
            eventMAID = eventId,
            encodedOrderId = encodedOrderId,
            isGlobalEvent = isGlobalEvent,
            configManager = configManager
        )
    }
}
