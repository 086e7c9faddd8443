/*
 * Maps the decoded availability lists onto the domain AvailableTo in the same order, passing each
 * list through unchanged, so a missing list stays null.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.AvailableTo

data class AvailableToResponse(
    val accountGroups : List<String>?,
    val sections : List<String>?,
    val priceCodes : List<String>?,
    val attendance: List<String>?
) {
    fun toAvailableTo() =
        AvailableTo(
            accountGroups,
            sections,
            priceCodes,
            attendance
        )
}
