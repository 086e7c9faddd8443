package com.dranotix.tickets.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A class that injects from the tickets SDK's own Koin (TicketsSdkKoinContext), not the app's global one.
 */
interface TicketsSdkKoinComponent : KoinComponent {
    override fun getKoin(): Koin = TicketsSdkKoinContext.koin
}
