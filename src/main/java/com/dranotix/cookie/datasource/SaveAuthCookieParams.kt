package com.dranotix.cookie.datasource

import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The signed-in member's token and hmac id for the cookies of the market's discovery site. */
data class SaveAuthCookieParams(
    val marketDomain: TMMarketDomain,
    val accessToken: String,
    val hmacId: String,
    val language: String? = null
)
