package com.dranotix.tickets.newarchitecture.mfa.domain

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import org.koin.core.annotation.Factory

/**
 * Whether the client configuration asks for multi-factor verification on events of this source.
 */
@Factory
class IsMfaEnabledForEventUseCase(
    private val configManager: ConfigManager
) {
    operator fun invoke(eventSource: EventSource): Boolean = configManager.isMfaEnabledForSource(eventSource)
}
