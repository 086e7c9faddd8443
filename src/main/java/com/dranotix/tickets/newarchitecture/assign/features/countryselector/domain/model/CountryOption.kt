package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model

import androidx.annotation.StringRes

/**
 * A country of the phone number selector: its calling code (a string resource such as "+1") and
 * its ISO region; the "other" option has no region.
 */
data class CountryOption(
    @StringRes val code: Int,
    val iso: String?,
    val callingCode: Int?,
)
