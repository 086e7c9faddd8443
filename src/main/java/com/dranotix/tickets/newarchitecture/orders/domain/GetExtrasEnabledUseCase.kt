package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.login.ConfigManager
import org.koin.core.annotation.Factory

/**
 * The extras (add-ons) tab shows when the client configuration enables upsell add-ons and the event
 * doesn't disable them.
 */
@Factory
class GetExtrasEnabledUseCase(private val configManager: ConfigManager) {
    operator fun invoke(event: Event): Boolean =
        configManager.getUpsellAddOnsEnabled() && !event.legacyEventData.eventInfo.disableAddOns
}
