/*
 * Passes the four optional exclusion lists into the domain NotAvailableTo in the same order they
 * appear in the response.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.NotAvailableTo

data class NotAvailableToResponse(
    val accountGroups: List<String>?,
    val sections: List<String>?,
    val priceCodes: List<String>?,
    val attendance: List<String>?
) {
    fun toNotAvailableTo(): NotAvailableTo {
        // Lists that are null stay null, because nothing here supplies a default.
        return NotAvailableTo(
            accountGroups,
            sections,
            priceCodes,
            attendance
        )
    }
}
