package com.dranotix.tickets.newarchitecture.orders.domain.suppression

import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import org.koin.core.annotation.Factory

/**
 * A host event's venue is suppressed when a suppression rule of the client configuration names it,
 * unless the app's unsuppress rule identifier is that rule's.
 */
@Factory
class GetVenueSuppressionUseCase(private val configManager: ConfigManager) {
    operator fun invoke(sourceType: EventSourceType, venueId: String): TmxSuppressedVenueStatus {
        if (sourceType != EventSourceType.HOST || venueId.isEmpty()) {
            return TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus
        }
        val rule = configManager.venueSuppressionRule.firstOrNull {
            it.venueDiscoveryIds?.contains(venueId) == true &&
                it.ruleIdentifier != configManager.getVenueUnsuppressRuleIdentifier()
        } ?: return TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus
        return TmxSuppressedVenueStatus.TmxSuppressedVenue(rule.appName, rule.appUrl)
    }
}
