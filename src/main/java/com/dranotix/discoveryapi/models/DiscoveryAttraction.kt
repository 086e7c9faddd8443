package com.dranotix.discoveryapi.models

import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.parcelize.Parcelize

/**
 * An artist or team: discovery's id, the host's legacy id, and its page URL (its share URL).
 */
@Parcelize
data class DiscoveryAttraction(
    val id: String = "",
    val legacyId: String? = null,
    override val name: String? = null,
    val type: String? = null,
    val locale: String? = null,
    val images: List<DiscoveryImageMetadata>? = null,
    val url: String? = null,
    override var tmMarketDomain: TMMarketDomain? = null,
    val upcomingEventsCount: Int? = null
) : DiscoveryAbstractEntity() {
    override val hostID: String? get() = legacyId
    override val discoveryID: String? get() = id.ifEmpty { null }
    override val imageMetadataList: List<DiscoveryImageMetadata>? get() = images
    override val shareURL: String? get() = url
}
