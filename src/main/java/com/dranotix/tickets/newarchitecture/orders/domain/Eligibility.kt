/*
 * Two-state eligibility, with an extension mapping true to ELIGIBLE and false to INELIGIBLE.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

enum class Eligibility {
    ELIGIBLE,
    INELIGIBLE,
}

fun Boolean.toEligibility(): Eligibility = if (this) Eligibility.ELIGIBLE else Eligibility.INELIGIBLE
