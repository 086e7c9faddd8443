package com.dranotix.tickets.newarchitecture.orders.domain

import org.koin.core.annotation.Factory

/**
 * An order can be listed for resale when at least one of its tickets can be posted.
 */
@Factory
class GetResaleEligibilityUseCase {
    operator fun invoke(order: Order): Eligibility =
        order.tickets.any { it.postingStatus == Ticket.PostingStatus.AVAILABLE }.toEligibility()
}
