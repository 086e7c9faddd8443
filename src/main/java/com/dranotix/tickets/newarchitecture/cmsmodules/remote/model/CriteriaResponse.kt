/*
 * Builds the domain Criteria from optional available-to and not-available-to parts, converting
 * each only when present and leaving absent ones null.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Criteria

data class CriteriaResponse(
    val availableTo: AvailableToResponse?,
    val notAvailableTo: NotAvailableToResponse?
) {
    fun toCriteria() =
        Criteria(
            availableTo?.toAvailableTo(),
            notAvailableTo?.toNotAvailableTo()
        )
}
