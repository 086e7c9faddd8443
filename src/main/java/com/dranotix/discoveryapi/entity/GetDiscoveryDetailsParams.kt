package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The market and the discovery domain (source) a look-up is made for. */
data class DiscoveryParams(
    val discoveryMarket: TMMarketDomain,
    val discoveryDomain: String,
    val locale: String? = null
)

/** One entity's details by its id. */
data class GetDiscoveryDetailsParams(
    val id: String,
    val discoveryParams: DiscoveryParams
)
