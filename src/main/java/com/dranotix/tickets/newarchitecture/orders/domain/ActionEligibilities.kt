package com.dranotix.tickets.newarchitecture.orders.domain

/**
 * Which actions the orders screen offers: per event (the floating action bar) and per order (the
 * order's own action buttons).
 */
sealed interface ActionEligibilities {

    sealed interface Event : ActionEligibilities {
        data class Default(
            val resaleEligibility: Eligibility,
            val transferEligibility: Eligibility,
            val upgradeEligibility: Eligibility,
            val assignEligibility: Eligibility
        ) : Event

        data class Manage(val manageEligibility: Eligibility) : Event
    }

    data class Order(
        val transferEligibility: Eligibility,
        val resaleEligibility: Eligibility,
        val upgradeEligibility: Eligibility
    ) : ActionEligibilities
}
