/*
 * Picks which legacy flow builds the resale web intent, based on the configured market. Markets
 * reported by isUS, isCanada or isMx go to LegacySendSellButtonsModuleResaleUseCase, which
 * receives every argument. All other markets go to LegacyTransferSellOrderResaleUseCase, along
 * with a web locale derived from the configured locale. That second flow takes no orderId or
 * uniqueId, so both are dropped on that path.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.resale

import android.content.Intent

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.resale.legacy.LegacySendSellButtonsModuleResaleUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.resale.legacy.LegacyTransferSellOrderResaleUseCase
import com.dranotix.tickets.util.locale.getWebLocale

import org.koin.core.annotation.Factory

@Factory
class GetResaleWebIntentUseCase(
    private val configManager: ConfigManager,
    private val legacySendSellButtonsModuleResaleUseCase: LegacySendSellButtonsModuleResaleUseCase,
    private val legacyTransferSellOrderResaleUseCase: LegacyTransferSellOrderResaleUseCase
) {

    /**
     * Returns an intent to navigate to NAM web page for Resale based on the market and the event source
     */
    operator fun invoke(
        eventId: String, orderId: String, encodedOrderId: String?, uniqueId: String?,
        eventSource: EventSource, isGlobalEvent: Boolean
    ): Intent = when {
        // The checks are short-circuit ORs, so the first true one wins. Any market none of them
        // matches falls to the else branch.
        configManager.isUS() || configManager.isCanada() || configManager.isMx() -> {
            legacySendSellButtonsModuleResaleUseCase(
                eventId = eventId,
                orderId = orderId,
                encodedOrderId = encodedOrderId,
                uniqueId = uniqueId,
                eventSource = eventSource,
                isGlobalEvent = isGlobalEvent
            )
        }

        else -> {
            // Only this path resolves the web locale before delegating. The sell-buttons flow
            // resolves it itself inside its invoke.
            val webLocale = getWebLocale(configManager.getLocale())
            legacyTransferSellOrderResaleUseCase(
                webLocaleType = webLocale,
                eventSource = eventSource,
                eventId = eventId,
                encodedOrderId = encodedOrderId,
                isGlobalEvent = isGlobalEvent
            )
        }
    }
}
