package com.dranotix.tickets.newarchitecture.orders.domain

import org.koin.core.annotation.Factory

/**
 * An order can be transferred when at least one of its tickets can.
 */
@Factory
class GetTransferEligibilityUseCase {
    operator fun invoke(order: Order): Eligibility =
        order.tickets.any { it.transferStatus == Ticket.TransferStatus.AVAILABLE }.toEligibility()
}
