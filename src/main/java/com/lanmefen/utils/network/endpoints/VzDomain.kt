package com.lanmefen.utils.network.endpoints

/**
 * One region of the region-URL asset (prod_region_urls.json and the stage, uat and dev ones).
 */
data class VzDomain(
    val regionCode: String? = null,
    val regionParams: VzRegionParams? = null,
)

data class VzRegionParams(
    val domains: VzDomains? = null,
)

data class VzDomains(
    val ecomm: String? = null,
    val pwa: String? = null,
    val emcards: String? = null,
    val venuecms: String? = null,
    val proxy: String? = null,
    val identity: String? = null,
    val search: String? = null,
    val sportsfwk: String? = null,
    val tim: String? = null,
    val tm_purchase: String? = null,
    val tm_segment: String? = null,
    val sightingurl: String? = null,
    val fls: String? = null,
)
