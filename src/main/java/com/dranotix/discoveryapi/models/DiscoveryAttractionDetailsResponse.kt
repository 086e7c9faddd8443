package com.dranotix.discoveryapi.models

/** An attraction as the attraction service answers it. */
data class DiscoveryAttractionDetailsResponse(
    val id: String = "",
    val legacyId: String? = null,
    val name: String? = null,
    val type: String? = null,
    val locale: String? = null,
    val url: String? = null,
    val images: List<DiscoveryImageMetadata>? = null
)
