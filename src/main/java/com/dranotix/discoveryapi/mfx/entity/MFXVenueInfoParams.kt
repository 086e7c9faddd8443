package com.dranotix.discoveryapi.mfx.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * A venue look-up on the international platform: the venue's id and the code from its page URL.
 */
data class MFXVenueInfoParams(
    val venueCode: String? = null,
    val venueId: String? = null,
    val marketDomain: TMMarketDomain
)
