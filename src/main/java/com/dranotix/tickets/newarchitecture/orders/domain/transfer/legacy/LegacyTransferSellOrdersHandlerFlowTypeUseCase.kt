/*
 * Turns the sell/transfer order handler's result into a web transfer flow. The invoke method
 * builds the handler from the OTHERS host URL, the cookie for the caller's locale and the event
 * source. It then passes the event, unique and encoded order ids and the config manager to
 * transfer. Unlike the buttons-module case, it checks no config flag and always returns Web.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.transfer.legacy

import android.content.Context
import com.dranotix.tickets.event_tickets.TransferSellOrderHandlerImpl
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.WebLocaleType
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl
import org.koin.core.annotation.Factory

@Factory
class LegacyTransferSellOrdersHandlerFlowTypeUseCase(
    private val context: Context,
    private val configManager: ConfigManager,
) {

    operator fun invoke(
        webLocaleType: WebLocaleType,
        eventSource: EventSource,
        eventId: String,
        uniqueId: String,
        encodedOrderId: String
    ): TransferFlowType {
        // The locale comes with each call, so two calls on one instance may use different hosts
        // and cookies.
        return TransferFlowType.Web(
            TransferSellOrderHandlerImpl(
                getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocaleType),
                getBaseCookie(webLocaleType),
                eventSource
            ).transfer(
                context = context,
                eventId = eventId,
                uniqueId = uniqueId,
                encodedOrderId = encodedOrderId,
                configManager = configManager
            )
        )
    }
}
