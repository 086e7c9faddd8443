/*
 * Combines three separate eligibility checks into the one ActionEligibilities.Order that drives an
 * order's buttons.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import org.koin.core.annotation.Factory

/**
 * The actions one order offers; upgrade depends on the event's source.
 */
@Factory
class GetOrderActionEligibilitiesUseCase(
    private val getTransferEligibilityUseCase: GetTransferEligibilityUseCase,
    private val getResaleEligibilityUseCase: GetResaleEligibilityUseCase,
    private val getUpgradeEligibilityUseCase: GetUpgradeEligibilityUseCase
) {
    /**
     * Transfer and resale are judged on the order's tickets alone. Only upgrade also gets the
     * event source, which may be null. The orderID parameter holds the whole Order.
     */
    operator fun invoke(orderID: Order, eventSource: EventSourceType?): ActionEligibilities.Order =
        ActionEligibilities.Order(
            transferEligibility = getTransferEligibilityUseCase(orderID),
            resaleEligibility = getResaleEligibilityUseCase(orderID),
            upgradeEligibility = getUpgradeEligibilityUseCase(orderID, eventSource)
        )
}
