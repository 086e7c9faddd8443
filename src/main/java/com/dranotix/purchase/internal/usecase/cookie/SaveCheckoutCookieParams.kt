package com.dranotix.purchase.internal.usecase.cookie

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The signed-in member's token (and id, for the international markets) for the checkout pages. */
internal data class SaveCheckoutCookieParams(
    val environment: TMEnvironment,
    val tmMarketDomain: TMMarketDomain,
    val accessToken: String,
    val memberId: String? = null
)
