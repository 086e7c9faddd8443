/*
 * Decides whether a ticket transfer runs natively or through a web flow. US and Canada
 * configurations defer to the sell-buttons legacy use case. Elsewhere, the orders-handler legacy
 * use case decides, but only when forced web transfer is enabled for the source and both order ids
 * are present; otherwise the result is Native.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.transfer

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.legacy.LegacySendSellButtonsModuleTransferFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.legacy.LegacyTransferSellOrdersHandlerFlowTypeUseCase
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

@Factory
class GetTransferFlowTypeUseCase(
    private val configManager: ConfigManager,
    private val legacySendSellButtonsModuleTransferFlowTypeUseCase: LegacySendSellButtonsModuleTransferFlowTypeUseCase,
    private val legacyTransferSellOrdersHandlerFlowTypeUseCase: LegacyTransferSellOrdersHandlerFlowTypeUseCase,
) {
    operator fun invoke(eventId: String,
                        eventSource: EventSource,
                        isGlobalEvent: Boolean,
                        encodedOrderId: String?,
                        uniqueOrderId: String?,
    ): TransferFlowType {
        // The region check comes first, so the force-web setting and the id checks are never
        // consulted for US or Canada.
        return if (configManager.isUS() || configManager.isCanada()) {
            legacySendSellButtonsModuleTransferFlowTypeUseCase
                .invoke(eventId, eventSource, isGlobalEvent, encodedOrderId)
        } else if (
            configManager.isForceWebTransferEnabledForSource(eventSource) &&
            uniqueOrderId != null &&
            encodedOrderId != null
        ) {
            // The null checks above smart-cast both ids to non-null here, and the web locale is
            // derived from the configured locale.
            legacyTransferSellOrdersHandlerFlowTypeUseCase.invoke(
                webLocaleType = getWebLocale(configManager.getLocale()),
                eventSource = eventSource,
                eventId = eventId,
                uniqueId = uniqueOrderId,
                encodedOrderId = encodedOrderId,
            )
        } else TransferFlowType.Native
    }
}
