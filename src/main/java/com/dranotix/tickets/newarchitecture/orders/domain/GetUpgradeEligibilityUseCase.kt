/*
 * Decides whether an order can be upgraded, based on its event source, and converts the result
 * with toEligibility.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import org.koin.core.annotation.Factory

@Factory
class GetUpgradeEligibilityUseCase {

    operator fun invoke(order: Order, eventSource: EventSourceType?): Eligibility {
        // HOST needs any ticket flagged eligible for upgrade, and ARCHTICS needs any ticket with
        // an AVAILABLE exchange status. A null or any other source is never eligible.
        val eligible = when (eventSource) {
            EventSourceType.HOST -> order.tickets.any(Ticket::isOrderEligibleForUpgrade)
            EventSourceType.ARCHTICS -> order.tickets.any { it.exchangeStatus == Ticket.ExchangeStatus.AVAILABLE }
            else -> false
        }
        return eligible.toEligibility()
    }
}
