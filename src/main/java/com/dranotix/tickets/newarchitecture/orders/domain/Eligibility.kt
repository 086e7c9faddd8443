package com.dranotix.tickets.newarchitecture.orders.domain

/**
 * A when over these two values is exhaustive without an else branch.
 */
enum class Eligibility {
    ELIGIBLE,
    INELIGIBLE,
}
