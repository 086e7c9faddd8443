package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** Who a module is shown to; a null list puts no limit on that attribute. */
data class AvailableTo(
    val accountGroups: List<String>?,
    val sections: List<String>?,
    val priceCodes: List<String>?,
    val attendance: List<String>?
)

/** Who a module is hidden from; a null list excludes nobody by that attribute. */
data class NotAvailableTo(
    val accountGroups: List<String>?,
    val sections: List<String>?,
    val priceCodes: List<String>?,
    val attendance: List<String>?
)

/** The audience rules of a module. */
data class Criteria(
    val availableTo: AvailableTo?,
    val notAvailableTo: NotAvailableTo?
)
